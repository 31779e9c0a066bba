/*
 * Weekly pluses sold report: the composite report state using the week-ending period, with its
 * title and description.
 */
package norvavex.screens.reports.pluses;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyPlusesReportCompositeState extends PlusesReportCompositeState {

	public WeeklyPlusesReportCompositeState() {
		super(PeriodReportAdapter.WEEK_ENDING, "Weekly Pluses Sold Report", "Additions sold during a given week");
	}

}
