/*
 * Combos sold report fixed to the YEAR period, so its search picks from a period date list.
 */
package norvavex.screens.reports.combos;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyComboReportCompositeState extends ComboSoldReportCompositeState {
	public YearlyComboReportCompositeState() {
		super(PeriodReportAdapter.YEAR, "Yearly Combos Sold Report", "Combo's sold in a given year");
	}
}
