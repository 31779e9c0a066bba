/*
 * Monthly pluses sold report: the composite report state using the monthly period, with its title
 * and description.
 */
package norvavex.screens.reports.pluses;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyPlusesReportCompositeState extends PlusesReportCompositeState {

	public MonthlyPlusesReportCompositeState() {
		super(PeriodReportAdapter.MONTHLY, "Monthly Pluses Sold Report", "Additions sold in a given month");
	}

}
