/*
 * Parent entry for the hourly sales screens, gated by the sales report access permission;
 * getPermission returns the same constant that is passed to the base constructor.
 */
package norvavex.screens.reports.hourlysales;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public class HourlySalesMasterState extends BasicNorvaVexState
{

    public HourlySalesMasterState()
    {
        super("Hourly Sales",
                AllPermissions.ACCESS_SALES_REPORT,
                "Sales broken down by hour");
    }

    public Permission getPermission()
    {
        return AllPermissions.ACCESS_SALES_REPORT;
    }
}
