/*
 * Lets the user pick which of the given terminals are linked to a QuickSaleNavConfig. The current
 * links are read from the config's terminal collection. Each choice is applied through addTerminal
 * or removeTerminal on that same config.
 */
package norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo;

import ca.odell.glazedlists.EventList;

import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.hardware.QuickSaleNavConfig;
import ordermate.database.hardware.Terminal;

public class TerminalLinkEditor extends ChooseListElementsObjectEditor {

	/**
	 * The possible terminals are the shared list that QuickSaleNavInfoState refreshes in onStart.
	 */
	public TerminalLinkEditor(EventList<Terminal> possibleElements) {
		super(possibleElements);
	}

	@Override
	public Collection getParentList() {
		// The edited object has to be a QuickSaleNavConfig here and in both methods below, or the
		// cast fails.
		return ((QuickSaleNavConfig) getObject()).getTerminals();
	}

	@Override
	public void addObjectToParent(Object toAdd) {
		((QuickSaleNavConfig) getObject()).addTerminal((Terminal) toAdd);
	}

	@Override
	public void removeObjectFromParent(Object toRemove) {
		((QuickSaleNavConfig) getObject()).removeTerminal((Terminal) toRemove);
	}

}
