/*
 * Fixes the KTS composite to the DAILY period, which gives its search tab a plain date range
 * field.
 */
package norvavex.screens.reports.kts;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyKTSReportState extends KTSReportCompositeState {

    public DailyKTSReportState() {
        super(PeriodReportAdapter.DAILY, "Daily KTS Report", "KTS Dockets created on a given day");
    }
}
