/*
 * Search control for items sold by staff that adds a menu item picker to the base staff search
 * fields. The picked item is bound to the searcher's item filter, and the field is given the
 * shared refresh action.
 */
package norvavex.screens.reports.staff.item;

import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;

import ca.odell.glazedlists.EventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.staff.AbstractStaffSoldReportSearch;
import norvavex.screens.setup.menu.menuitemsetup.MenuItemSetupSearcher;

import ordermate.database.inventory.ItemSummary;
import ordermate.database.reports.sales.staff.StaffItemSummaryReport;
import ordermate.database.searchers.reports.sales.staff.StaffItemReportSearcher;

public class StaffItemSoldReportSearch extends AbstractStaffSoldReportSearch<StaffItemSummaryReport>{

    public StaffItemSoldReportSearch(EventList<StaffItemSummaryReport> eventObjectList) {
        // Each control builds its own StaffItemReportSearcher, which addCustomSearchFields later
        // casts getSearcher() back to.
        super(StaffItemSummaryReport.class, new StaffItemReportSearcher(), eventObjectList);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void addCustomSearchFields(RefreshAction refresh) {
        // Candidate items come from the menu item setup searcher. The format below shows name,
        // size and portion, so items that share a name can be told apart.
        NorvaVexObjectSearch<ItemSummary> menuSearcher = new MenuItemSetupSearcher();

        SingleValueQuerySearchFilter multiOptionSearchFilter = ((StaffItemReportSearcher) getSearcher()).getItemSearchFilter();

        addSearchField(new ObjectSearchField(multiOptionSearchFilter, menuSearcher, new ColumnTableFormat(new PropertiedObject.Property[]{ItemSummary.Properties.NAME, ItemSummary.Properties.SIZE, ItemSummary.Properties.PORTION}), "Menu Item", refresh, true));
    }

}
