package norvavex.screens.reports.refunds;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * 
 * Report on Refunds on a daily basis
 *
 */
public class DailyRefundReportState extends RefundReportCompositeState{

	public DailyRefundReportState() {
		// Fixes the refund searcher to a daily period, so the search offers a day picker.
		super(PeriodReportAdapter.DAILY,"Daily Refund Report","Refunds performed on a given day");
	}

}
