/*
 * Table tab for staff section sales; it plugs the section search control, the row type and the
 * column label into the shared staff sold table base.
 */
package norvavex.screens.reports.staff.group;

import ca.odell.glazedlists.BasicEventList;

import norvavex.screens.reports.staff.AbstractStaffSoldTableState;

import ordermate.database.reports.sales.staff.StaffGroupSoldReport;
import ordermate.database.users.Permission;

public class StaffGroupReportTableState extends AbstractStaffSoldTableState<StaffGroupSoldReport> {

    public StaffGroupReportTableState(Permission permission) {
        super("Staff Section Sales", permission, "View the menu section sales by staff");
    }

    @Override
    protected StaffGroupSoldReportSearch createSearchControl() {
        return new StaffGroupSoldReportSearch(new BasicEventList<StaffGroupSoldReport>());
    }

    @Override
    protected Class<StaffGroupSoldReport> getDisplayingType() {
        return StaffGroupSoldReport.class;
    }

    @Override
    protected String getStaffSoldReportColumnLabel() {
        return "Section";
    }
}
