/*
 * Search panel for category sales by staff that adds one multi-select category box to the base
 * staff search fields. The box is bound to the category filter held by the report searcher given
 * to the base class, and it also receives the refresh action.
 */
package norvavex.screens.reports.staff.category;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import norvavex.screens.reports.staff.AbstractStaffSoldReportSearch;

import ordermate.database.inventory.InventoryCategory;
import ordermate.database.reports.sales.staff.StaffCategorySoldReport;
import ordermate.database.searchers.reports.sales.staff.StaffCategoryReportSearcher;

public class StaffCategorySoldReportSearch extends AbstractStaffSoldReportSearch<StaffCategorySoldReport> {

    private EventList<InventoryCategory> categories;

    public StaffCategorySoldReportSearch(EventList<StaffCategorySoldReport> eventObjectList) {
        super(StaffCategorySoldReport.class, (ObjectQuerySearcher) new StaffCategoryReportSearcher(), eventObjectList);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void addCustomSearchFields(RefreshAction refresh) {
        // A new list is filled with every category that exists when the fields are built. This
        // class does not update it afterwards.
        categories = new BasicEventList<>();
        categories.addAll(InventoryCategory.getAllCategories());
        // The searcher is cast through Object to StaffCategoryReportSearcher to reach its category
        // filter, which the combo is bound to. Each entry is drawn with a checkbox renderer.
        MultiSelectComboSearchField catCombo = new MultiSelectComboSearchField("Category",refresh,
                categories,null,((StaffCategoryReportSearcher) (Object) getSearcher()).getCategoryFilter(),new JCheckBoxCellRenderer());
        addSearchField(catCombo);
    }
}
