/*
 * Fixes the KTS composite to the MONTHLY period, which gives its search tab a combo date field.
 */
package norvavex.screens.reports.kts;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyKTSReportState extends KTSReportCompositeState {

    public MonthlyKTSReportState() {
        super(PeriodReportAdapter.MONTHLY, "Monthly KTS Report", "KTS Dockets created in a given month");
    }
}
