/*
 * Fixes the KTS composite to the YEAR period, which gives its search tab a combo date field.
 */
package norvavex.screens.reports.kts;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class YearlyKTSReportState extends KTSReportCompositeState {
    public YearlyKTSReportState() {
        super(PeriodReportAdapter.YEAR, "Yearly KTS Report", "KTS Dockets created in a given year");
    }
}
