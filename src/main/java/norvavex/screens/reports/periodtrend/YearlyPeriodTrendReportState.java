/*
 * Yearly period trend report: the base period trend report state with the period fixed to yearly.
 */
package norvavex.screens.reports.periodtrend;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyPeriodTrendReportState extends PeriodTrendReportState {

	public YearlyPeriodTrendReportState() {
		super(PeriodReportAdapter.YEAR);
	}
}
