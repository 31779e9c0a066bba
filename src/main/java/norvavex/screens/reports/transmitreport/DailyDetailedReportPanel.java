/*
 * Daily detailed EFTPOS tab: offers the dates from the daily period list, labels the picker "Day"
 * and pairs the chosen date with a new DailyEftposDetailedReportTask on each send. Display and
 * selection come from AbstractEftposReportPanel.
 */
package norvavex.screens.reports.transmitreport;

import java.util.Date;
import java.util.List;

import ordermate.integration.storegroup.eftpos.DailyEftposDetailedReportTask;
import ordermate.integration.storegroup.eftpos.StoreGroupEmailingReportTask;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * This sends the detailed daily EFTPOS report.
 */

@Deprecated
class DailyDetailedReportPanel extends AbstractEftposReportPanel
{
    @Override
    protected StoreGroupEmailingReportTask createReportTask ()
    {
        return new DailyEftposDetailedReportTask();
    }

    @Override
    protected List<Date> getExportableTradingDays ()
    {
        return PeriodReportAdapter.DAILY.getDateList();
    }

    @Override
    protected String getPeriodName ()
    {
        return "Day";
    }

    @Override
    public String getLabel ()
    {
        // Used as the tab title and inside the generation message.
        return "Daily Detailed Eftpos";
    }
}
