/*
 * Top-level sales report screen. Its static getItemSoldPermission supplies ACCESS_SALES_REPORT,
 * the default access permission that the item-sold states use when no permission is given.
 */
package norvavex.screens.reports.itemssold;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public class SalesReportState extends BasicNorvaVexState {

    public static final String TITLE_SUFFIX = "Items Sold";

    public SalesReportState() {
        super("Sales Report", getItemSoldPermission(), "View the sales reports for the items sold");
    }

    public static Permission getItemSoldPermission() {
        return AllPermissions.ACCESS_SALES_REPORT;
    }
}
