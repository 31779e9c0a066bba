/*
 * Searches QuickSaleNavConfig objects by property, with a refresh action attached at construction.
 * Each call to reaquireSearchOptions reloads the held list of WaiterMate terminals.
 */
package norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo;

import au.com.ordermate.search.control.RefreshAction;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.hardware.QuickSaleNavConfig;
import ordermate.database.hardware.Terminal;

public class QuickSaleNavInfoSearchState extends ObjectPropertySearch<QuickSaleNavConfig> {

	/**
	 * Holds the WaiterMate terminals used as search options, and only reaquireSearchOptions
	 * refills it.
	 */
	private EventList terminalList = new BasicEventList();

	public QuickSaleNavInfoSearchState() {
		super(QuickSaleNavConfig.class);
		// The action isn't kept in a field, and creating it against this search is the whole step.
		new RefreshAction(this);
	}

	@Override
	public void reaquireSearchOptions() {
		// Refresh the terminalList options
		NorvaVexAdminGuiUtils.getInstance().refreshList(terminalList, Terminal.getAllWaiterMateTerminals());
	}
}
