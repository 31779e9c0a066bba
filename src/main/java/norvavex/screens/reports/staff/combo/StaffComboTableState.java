/*
 * Fills in the shared staff-sold table base for combos: it gives the search control, the row type
 * StaffComboSoldReport, and "Combo" as the heading of the sold-thing column.
 */
package norvavex.screens.reports.staff.combo;

import ca.odell.glazedlists.BasicEventList;

import norvavex.screens.reports.staff.AbstractStaffSoldTableState;

import ordermate.database.reports.sales.staff.StaffComboSoldReport;
import ordermate.database.users.Permission;

public class StaffComboTableState extends AbstractStaffSoldTableState<StaffComboSoldReport>{

    public StaffComboTableState(Permission permission) {
        super("Combo Sold", permission, "View combos sold by user");
    }

    @Override
    protected StaffComboSoldReportSearch createSearchControl() {
        // The search control starts with an empty event list for the result rows.
        return new StaffComboSoldReportSearch(new BasicEventList());
    }

    @Override
    protected Class<StaffComboSoldReport> getDisplayingType() {
        return StaffComboSoldReport.class;
    }

    @Override
    protected String getStaffSoldReportColumnLabel() {
        return "Combo";
    }
}
