/*
 * Defines the top-level Daily Summary screen, holding the by-category and by-account-type report
 * groups as sub-states, each given the sales report permission.
 */
package norvavex.screens.reports.dailysummary;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class DailySummaryReportState extends BasicNorvaVexState {

	public DailySummaryReportState() {
		super("Daily Summary", AllPermissions.ACCESS_SALES_REPORT, "View an all-in-one report for days of the week.");

		addSubState(new DailySummaryByCategoryReportState(AllPermissions.ACCESS_SALES_REPORT));
		addSubState(new DailySummaryByAccountTypeReportState(AllPermissions.ACCESS_SALES_REPORT));
	}
}
