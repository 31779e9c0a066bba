/*
 * Builds the search panel for stock-to-inventory usage links: text, range and combo fields, all
 * bound to filters of one StockInventoryUsageLinkSearcher. The searcher is created in the
 * constructor and later given to the base class by constructPropertySearcher, so the fields and
 * the base search share its filters. The combo option lists start empty and are filled by
 * reaquireSearchOptions.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.IntegerRangeSearchField;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.searchers.stock.StockInventoryUsageLinkSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

public class StockInventoryUsageLinkPropertySearch extends ObjectPropertySearch {

	private StockInventoryUsageLinkSearcher searcher;
	/**
	 * These lists are given to the combo fields by reference, so refilling them in
	 * reaquireSearchOptions changes the combo options without rebuilding the fields.
	 */
	private EventList allStockGroups = new BasicEventList();
	private EventList allStockAreas = new BasicEventList();
	private EventList allProfiles = new BasicEventList();
	private ComboSearchField profileCombo;

	public StockInventoryUsageLinkPropertySearch() {
		super(StockInventoryUsageLink.class);
		searcher = new StockInventoryUsageLinkSearcher();
		setupComponents();
	}

	/**
	 * Every field shares one RefreshAction on this search, so a change in any field reruns the
	 * same search.
	 */
	private void setupComponents() {
		RefreshAction action = new RefreshAction(this);

		IntegerRangeSearchField quantityField = new IntegerRangeSearchField("Usage Quantity", searcher.getQuantityRangeSearch(), action);
		StringSearchField invItemUnitField = new StringSearchField("Inventory Item Unit", (ISingleValueSearchFilter) searcher.getInventoryItemUnitSearch(), action);
		StringSearchField stockItemField = new StringSearchField("Stock Item", (ISingleValueSearchFilter) searcher.getStockItemSearch(), action);
		StringSearchField liquorfileIdField = new StringSearchField("Liquorfile ID", searcher.getLiquorfileIdSearch(), action);
		ComboSearchField stockGroupCombo = new ComboSearchField("Stock Group", (ISingleValueSearchFilter) searcher.getStockGroupSearch(), true, action, allStockGroups);
		ComboSearchField areaCombo = new ComboSearchField("Stockable Area", (ISingleValueSearchFilter) searcher.getAreaSearch(), false, action, allStockAreas);
		profileCombo = new ComboSearchField("Profile", (ISingleValueSearchFilter) searcher.getProfileSearch(), false, action, allProfiles);
		
		// Fixed filters set on the searcher with no matching field, so the user cannot change them
		// from this panel.
		searcher.getStockableAreaSearch().setSearchValue("1");
		searcher.setActiveSearchOn(true);
		
		// The fields are registered in this order, starting with the profile.
		addSearchField(profileCombo);
		addSearchField(stockGroupCombo);
		addSearchField(invItemUnitField);
		addSearchField(stockItemField);
		addSearchField(quantityField);
		addSearchField(liquorfileIdField);
		addSearchField(areaCombo);
	}

	/**
	 * Returns the instance built in the constructor instead of a new one, keeping the field
	 * bindings attached to the searcher the base class runs.
	 */
	@Override
	protected ObjectQuerySearcher constructPropertySearcher() {
		return searcher;
	}
	
    /**
     * Refills all three option lists before the base class reacquires its own options.
     */
    @Override
    public void reaquireSearchOptions() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(allStockGroups, StockGroup.getAllStockGroups());
        NorvaVexAdminGuiUtils.getInstance().refreshList(allProfiles, InventoryProfile.getAllProfiles());
        // Only stock areas whose scandata-exported property equals "1" are offered as choices.
        NorvaVexAdminGuiUtils.getInstance().refreshList(allStockAreas, PersistenceManager.getObjectList(StockArea.class, Query.select(StockArea.class).equals(StockArea.Properties.SCANDATA_EXPORTED, "1").toString(), null));
        super.reaquireSearchOptions();
    }
    
    /**
     * Returns the profile combo's current selection, cast to InventoryProfile.
     */
    public InventoryProfile getSelectedProfile() {
    	return (InventoryProfile) profileCombo.getSelectedObject();
	}
}
