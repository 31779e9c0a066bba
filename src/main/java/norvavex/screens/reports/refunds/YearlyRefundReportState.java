/*
 * Refund report fixed to the yearly period, so its search picks a year from a list.
 */
package norvavex.screens.reports.refunds;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyRefundReportState extends RefundReportCompositeState{

	public YearlyRefundReportState(){
		super(PeriodReportAdapter.YEAR,"Yearly Refund Report","Refunds performed in a given year");
	}
	
}
