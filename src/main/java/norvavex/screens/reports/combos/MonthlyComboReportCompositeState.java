/*
 * Combos sold report fixed to the MONTHLY period, so its search picks from a period date list.
 */
package norvavex.screens.reports.combos;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyComboReportCompositeState extends ComboSoldReportCompositeState {
	public MonthlyComboReportCompositeState() {
		super(PeriodReportAdapter.MONTHLY, "Monthly Combos Sold Report", "Combo's sold in a given month");
	}
}
