/*
 * Plain menu state for option reports, with a title and description, gated by the sales report
 * access permission.
 */
package norvavex.screens.reports.options;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class OptionsReportState extends BasicNorvaVexState {

    public OptionsReportState() {
        super("Option Reports", AllPermissions.ACCESS_SALES_REPORT, "Report on Options Sold");
    }
    
}
