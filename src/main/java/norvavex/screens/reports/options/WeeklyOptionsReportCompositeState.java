/*
 * Weekly variant of the options sold report, built on the week-ending period adapter with its own
 * title and description.
 */
package norvavex.screens.reports.options;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyOptionsReportCompositeState extends OptionsReportCompositeState {

    public WeeklyOptionsReportCompositeState() {
        super(PeriodReportAdapter.WEEK_ENDING, "Weekly Options Sold Report", "Menu Options sold for week");
    }

}
