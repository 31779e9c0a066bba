/*
 * Daily pluses sold report: the composite report state using the daily period, with its title and
 * description.
 */
package norvavex.screens.reports.pluses;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyPlusesReportCompositeState extends PlusesReportCompositeState {

	public DailyPlusesReportCompositeState() {
		super(PeriodReportAdapter.DAILY, "Daily Pluses Sold Report", "Additions sold on a given day");
	}

}
