/*
 * Quarterly period trend report: the base period trend report state with the period fixed to
 * quarterly.
 */
package norvavex.screens.reports.periodtrend;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyPeriodTrendReportState extends PeriodTrendReportState {

	public QuarterlyPeriodTrendReportState() {
		super(PeriodReportAdapter.QUARTER);
	}
}
