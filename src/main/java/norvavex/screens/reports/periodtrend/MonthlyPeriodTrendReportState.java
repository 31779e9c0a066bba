/*
 * Monthly period trend report: the base period trend report state with the period fixed to
 * monthly.
 */
package norvavex.screens.reports.periodtrend;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyPeriodTrendReportState extends PeriodTrendReportState {

	public MonthlyPeriodTrendReportState() {
		super(PeriodReportAdapter.MONTHLY);
	}
	
}
