/*
 * Quarterly variant of the options sold report, giving the quarter period adapter plus its own
 * title and description to the shared composite.
 */
package norvavex.screens.reports.options;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyOptionsReportCompositeState extends OptionsReportCompositeState {

    public QuarterlyOptionsReportCompositeState() {
        super(PeriodReportAdapter.QUARTER, "Quarterly Options Sold Report", "Menu Options sold in a given quarter");
    }

}
