/*
 * Yearly variant of the options sold report, handing the year period adapter and its own title and
 * description to the shared composite.
 */
package norvavex.screens.reports.options;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyOptionsReportCompositeState extends OptionsReportCompositeState {

    public YearlyOptionsReportCompositeState() {
        super(PeriodReportAdapter.YEAR, "Yearly Options Sold Report", "Menu Options sold in a given year");
    }

}
