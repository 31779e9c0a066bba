/*
 * Groups six refund report screens under the sales report access permission: one with a free date
 * range, plus daily, weekly, monthly, quarterly and yearly ones.
 */
package norvavex.screens.reports.refunds;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

/**
 * 
 * Groups the refund reports for each period
 *
 */
public class RefundReportState extends BasicNorvaVexState{

	public RefundReportState() {
		super("Refunds Reports",AllPermissions.ACCESS_SALES_REPORT,"Refunds Reports for periods.");
		createRefundStates();
	}
	
	/**
	 * Sub-states are added in this order: the free range one first, then the periods from shortest
	 * to longest.
	 */
	private void createRefundStates(){
		addSubState(new RefundReportCompositeState());
		addSubState(new DailyRefundReportState());
		addSubState(new WeeklyRefundReportState());
		addSubState(new MonthlyRefundReportState());
		addSubState(new QuarterlyRefundReportState());
		addSubState(new YearlyRefundReportState());
	}
}
