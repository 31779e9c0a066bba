/*
 * Combos sold report fixed to the QUARTER period, so its search picks from a period date list.
 */
package norvavex.screens.reports.combos;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyComboReportCompositeState extends ComboSoldReportCompositeState {
	public QuarterlyComboReportCompositeState() {
		super(PeriodReportAdapter.QUARTER, "Quarterly Combos Sold Report", "Combo's sold in a given quarter");
	}
}
