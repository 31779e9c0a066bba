/*
 * Yearly pluses sold report: the composite report state using the yearly period, with its title
 * and description.
 */
package norvavex.screens.reports.pluses;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyPlusesReportCompositeState extends PlusesReportCompositeState {

	public YearlyPlusesReportCompositeState() {
		super(PeriodReportAdapter.YEAR, "Yearly Pluses Sold Report", "Additions sold in a given year");
	}

}
