/*
 * Fills in the shared staff-sold table base for category sales: the search control it uses, the
 * row type it shows, and the heading of the column naming what was sold, here "Category".
 */
package norvavex.screens.reports.staff.category;

import ca.odell.glazedlists.BasicEventList;

import norvavex.screens.reports.staff.AbstractStaffSoldTableState;

import ordermate.database.reports.sales.staff.StaffCategorySoldReport;
import ordermate.database.users.Permission;

public class StaffCategoryReportTableState extends AbstractStaffSoldTableState<StaffCategorySoldReport>{

    public StaffCategoryReportTableState(Permission permission) {
        super("Staff Items Sold", permission, "View the items sold by staff");
    }


    @Override
    protected StaffCategorySoldReportSearch createSearchControl() {
        // The search control starts with an empty event list that will hold the result rows.
        return new StaffCategorySoldReportSearch(new BasicEventList());
    }

    @Override
    protected Class<StaffCategorySoldReport> getDisplayingType() {
        return StaffCategorySoldReport.class;
    }

    @Override
    protected String getStaffSoldReportColumnLabel() {
        return "Category";
    }
}
