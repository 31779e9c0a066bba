/*
 * Combos sold report fixed to the WEEK_ENDING period, so its search picks from a period date list.
 */
package norvavex.screens.reports.combos;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyComboReportCompositeState extends ComboSoldReportCompositeState {
	public WeeklyComboReportCompositeState() {
		super(PeriodReportAdapter.WEEK_ENDING, "Weekly Combos Sold Report", "Combo's sold during a given week");
	}
}
