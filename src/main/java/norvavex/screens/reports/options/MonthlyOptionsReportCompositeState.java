/*
 * Monthly variant of the options sold report, handing the monthly period adapter and its own title
 * and description to the shared composite.
 */
package norvavex.screens.reports.options;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyOptionsReportCompositeState extends OptionsReportCompositeState {

    public MonthlyOptionsReportCompositeState() {
        super(PeriodReportAdapter.MONTHLY, "Monthly Options Sold Report", "Menu Options sold in a given month");
    }

}
