/*
 * Daily variant of the options sold report, passing the daily period adapter, title and
 * description to the shared composite.
 */
package norvavex.screens.reports.options;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyOptionsReportCompositeState extends OptionsReportCompositeState {

    public DailyOptionsReportCompositeState() {
        super(PeriodReportAdapter.DAILY, "Daily Options Sold Report", "Menu Options sold on a given day");
    }

}
