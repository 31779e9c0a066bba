/*
 * Refund report fixed to the quarterly period, so its search picks a quarter from a list.
 */
package norvavex.screens.reports.refunds;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyRefundReportState extends RefundReportCompositeState{

	public QuarterlyRefundReportState() {
		super(PeriodReportAdapter.QUARTER,"Quarterly Refund Report","Refunds performed in a given quarter");
	}

}
