/*
 * Combos sold report fixed to the DAILY period, so its search picks from a period date list.
 */
package norvavex.screens.reports.combos;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyComboReportCompositeState extends ComboSoldReportCompositeState {
	public DailyComboReportCompositeState() {
		super(PeriodReportAdapter.DAILY, "Daily Combos Sold Report", "Combo's sold on a given day");
	}
}
