package norvavex.screens.reports.periodtrend;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * We will turn off the 'Day of week' filter that is included in the super.
 */
public class DailyPeriodTrendReportState extends PeriodTrendReportState {

	public DailyPeriodTrendReportState() {
		super(PeriodReportAdapter.DAILY);
	}
	
	/**
	 * The day-of-week combo is never built here, and refresh() skips the day-of-week filter for
	 * the same reason.
	 */
	protected boolean isShowDayOfWeek() {
		return false;
	}
	
}
