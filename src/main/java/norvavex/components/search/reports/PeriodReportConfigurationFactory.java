/*
 * Maps each of the five standard period adapters to a new matching configuration. A null adapter
 * yields null, and any other adapter throws IllegalArgumentException.
 */
package norvavex.components.search.reports;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class PeriodReportConfigurationFactory
{
	/**
	 * Private constructor, so the class is used only through its static method.
	 */
	private PeriodReportConfigurationFactory()
	{
	}
	
	public static PeriodReportConfiguration getConfigurationFor(PeriodReportAdapter adapter) {
		// The constant is on the left of equals, so a null adapter passes every test and reaches
		// the null check.
		if(PeriodReportAdapter.DAILY.equals(adapter)) {
			return new DailyPeriodReportConfiguration();
		} else if (PeriodReportAdapter.WEEK_ENDING.equals(adapter)) {
			return new WeeklyPeriodReportConfiguration();
		} else if (PeriodReportAdapter.MONTHLY.equals(adapter)) {
			return new MonthlyPeriodReportConfiguration();
		} else if (PeriodReportAdapter.QUARTER.equals(adapter)) {
			return new QuarterlyPeriodReportConfiguration();
		} else if (PeriodReportAdapter.YEAR.equals(adapter)) {
			return new YearlyPeriodReportConfiguration();
		} else if (adapter == null) {
			return null;
		} else {
			throw new IllegalArgumentException("Cannot produce a configuration for the given adapter:" + adapter);
		}
	}
}
