/*
 * Fixes the KTS composite to the QUARTER period, which gives its search tab a combo date field.
 */
package norvavex.screens.reports.kts;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class QuarterlyKTSReportState extends KTSReportCompositeState {

    public QuarterlyKTSReportState() {
        super(PeriodReportAdapter.QUARTER, "Quarterly KTS Report", "KTS Dockets created in a given quarter");
    }
}
