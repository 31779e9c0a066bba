/*
 * Registers the Takings Reports screen, which needs the sales report permission to open.
 */
package norvavex.screens.reports.takings;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class TakingsReportState extends BasicNorvaVexState
{
    public TakingsReportState()
    {
        super("Takings Reports", ordermate.database.users.AllPermissions.ACCESS_SALES_REPORT, "Takings summary per cashdrawer and a certain period.");
    }
}
