/*
 * Plain screen state for staff sales, giving its base class a fixed name and description and null
 * as the second argument.
 */
package norvavex.screens.reports.staff;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.Permission;

public class StaffReportState extends BasicNorvaVexState {


    public StaffReportState(Permission permission)
    {
        super("Staff Sales",null,"Sales broken down by user.");
    }

}
