/*
 * Refund report fixed to the monthly period, so its search picks a month from a list.
 */
package norvavex.screens.reports.refunds;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyRefundReportState extends RefundReportCompositeState {

	public MonthlyRefundReportState() {
		super(PeriodReportAdapter.MONTHLY,"Monthly Refund Report","Refunds performed in a given month");
	}

}
