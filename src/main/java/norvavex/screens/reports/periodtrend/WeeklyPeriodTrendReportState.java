/*
 * Weekly period trend report: the base period trend report state using the week-ending period.
 */
package norvavex.screens.reports.periodtrend;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyPeriodTrendReportState extends PeriodTrendReportState {

	public WeeklyPeriodTrendReportState() {
		super(PeriodReportAdapter.WEEK_ENDING);
	}
}
