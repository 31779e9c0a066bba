package norvavex.screens.reports.refunds;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * 
 * Report on Refunds on a weekly basis
 *
 */
public class WeeklyRefundReportState extends RefundReportCompositeState{

	public WeeklyRefundReportState() {
		// The period is identified by its week-ending date.
		super(PeriodReportAdapter.WEEK_ENDING,"Weekly Refund Report","Refunds performed in a given week");
	}
	
}
