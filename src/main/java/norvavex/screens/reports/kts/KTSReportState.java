/*
 * Top-level KTS reports entry, gated by the sales-report permission, with five sub-states added in
 * this order: daily, weekly, monthly, quarterly and yearly.
 */
package norvavex.screens.reports.kts;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class KTSReportState extends BasicNorvaVexState {

    public KTSReportState() {
        super("KTS Reports", AllPermissions.ACCESS_SALES_REPORT, "KTS Reports for periods.");
        createRefundStates();
    }

    private void createRefundStates() {
        addSubState(new DailyKTSReportState());
        addSubState(new WeeklyKTSReportState());
        addSubState(new MonthlyKTSReportState());
        addSubState(new QuarterlyKTSReportState());
        addSubState(new YearlyKTSReportState());
    }
}
