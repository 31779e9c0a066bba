/*
 * Quarterly pluses sold report: the composite report state using the quarter period, with its
 * title and description.
 */
package norvavex.screens.reports.pluses;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyPlusesReportCompositeState extends PlusesReportCompositeState {

	public QuarterlyPlusesReportCompositeState() {
		super(PeriodReportAdapter.QUARTER, "Quarterly Pluses Sold Report", "Additions sold in a given quarter");
	}

}
