/*
 * Fixes the KTS composite to the WEEK_ENDING period, which gives its search tab a combo date
 * field.
 */
package norvavex.screens.reports.kts;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyKTSReportState extends KTSReportCompositeState {

    public WeeklyKTSReportState() {
        super(PeriodReportAdapter.WEEK_ENDING, "Weekly KTS Report", "KTS Dockets created in a given week");
    }
}
