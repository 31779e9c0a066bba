package norvavex.screens.setup.menu.upsell;

import ca.odell.glazedlists.EventList;

import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.upsell.UpsellSuggestion;

/**
 * Edits the list of linked triggers on a suggestion.
 */
public class UpsellTriggerLinkEditor extends ChooseListElementsObjectEditor<UpsellSuggestion, AbstractTrigger> {

	/**
	 * @param thePossibleElements
	 *            should be a global list that changes depending on what screen you are on. eg could be global for
	 *            sales, could be sale-suggestion-specific, etc
	 */
	public UpsellTriggerLinkEditor(EventList<AbstractTrigger> thePossibleElements) {
		super(thePossibleElements);
	}

	@Override
	public void addObjectToParent(AbstractTrigger toAdd) {
		getObject().addTrigger(toAdd);
	}

	@Override
	public void removeObjectFromParent(AbstractTrigger toRemove) {
		getObject().removeTrigger(toRemove);
	}

	@Override
	public Collection<AbstractTrigger> getParentList() {
		return getObject().getTriggers();
	}

}
