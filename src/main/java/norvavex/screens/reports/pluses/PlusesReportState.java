/*
 * Parent state for the pluses sold reports. It holds the no-period composite followed by one
 * composite each for daily, weekly, monthly, quarterly and yearly periods.
 */
package norvavex.screens.reports.pluses;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class PlusesReportState extends BasicNorvaVexState {
	
	public PlusesReportState() {
		super("Pluses Sold Report", AllPermissions.ACCESS_SALES_REPORT, "Additional items added to sold items.");
		// The no-period composite searches by date range instead of by period.
		addSubState(new PlusesReportCompositeState());
		// Period
		addSubState(new DailyPlusesReportCompositeState());
		addSubState(new WeeklyPlusesReportCompositeState());
		addSubState(new MonthlyPlusesReportCompositeState());
		addSubState(new QuarterlyPlusesReportCompositeState());
		addSubState(new YearlyPlusesReportCompositeState());
	}

}
