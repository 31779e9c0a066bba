/*
 * Builds the stock item search panel: a created-since field, an item name field, a supplier combo
 * and an unlinked-only checkbox, each wired to a filter owned by the StockItemSearcher passed in.
 * The created-since, supplier and checkbox fields share one refresh action that reruns the search.
 * Supplier choices are loaded into a shared list when search options are reacquired, and each
 * refresh copies the checkbox state into the searcher before searching.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.CheckBoxSearchField;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DaysAgoSearchField;
import au.com.ordermate.search.searchfield.java.SearchType;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import javax.swing.JCheckBox;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

public class StockItemSearchState extends ObjectPropertySearch<StockItem> {
	/**
	 * Backing list for the supplier combo, refilled with all suppliers by reaquireSearchOptions.
	 */
	private final EventList suppliers = new BasicEventList();

	private CheckBoxSearchField cbShowOnlyUnlinkedStockItems;
	
	private StockItemSearcher theSearcher;
	
	public StockItemSearchState(StockItemSearcher searcher) {
		super(StockItem.class, searcher, new BasicEventList());
		
		theSearcher = searcher;
		
		RefreshAction refreshAction = new RefreshAction(this);

		addSearchField(new DaysAgoSearchField("Show created since", refreshAction, searcher.getCreatedSinceFilter()));

		addSearchField(new StringSearchField("Item name", SearchType.EVENTLIST_FILTER, StockItem.Properties.LABEL, null));

		addSearchField(new ComboSearchField("Supplier", searcher.getSupplierSearch(), true, refreshAction, suppliers));
		
		cbShowOnlyUnlinkedStockItems = new CheckBoxSearchField("Show only unlinked stock items",
				searcher.getUnlinkedItemSearch(), refreshAction).filterWhenDeselected(false);
		addSearchField(cbShowOnlyUnlinkedStockItems);
	}

	@Override
	public void reaquireSearchOptions() {
		// Replaces the combo's choices with the current supplier list.
		NorvaVexAdminGuiUtils.getInstance().refreshList(suppliers, StockSupplier.getSuppliers());
	}
	
	@Override
	public void doRefresh() {
		// The searcher's unlinked-item filter adds its joins only while marked active, so the
		// checkbox state is pushed into it before every search.
		if (((JCheckBox)cbShowOnlyUnlinkedStockItems.getGuiComponent()).isSelected()) {
			theSearcher.getUnlinkedItemSearch().setCheckBoxActive(true);
		}
		else {
			theSearcher.getUnlinkedItemSearch().setCheckBoxActive(false);
		}
		
		super.doRefresh();
	}
}
