/*
 * Daily EFTPOS summary tab: shares the daily date list and the "Day" label with the daily detailed
 * tab, and differs only in its title and in the report task it creates. Each send builds a new
 * EftposSummaryReportTask for the chosen date.
 */
package norvavex.screens.reports.transmitreport;

import java.util.Date;
import java.util.List;

import ordermate.integration.storegroup.eftpos.EftposSummaryReportTask;
import ordermate.integration.storegroup.eftpos.StoreGroupEmailingReportTask;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * This panel is to send the daily EFTPOS summary report.
 */
@Deprecated
public class EftposSummaryReportPanel extends AbstractEftposReportPanel
{
    @Override
    public String getLabel ()
    {
        return "Daily Eftpos";
    }

    @Override
    protected StoreGroupEmailingReportTask createReportTask ()
    {
        return new EftposSummaryReportTask();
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
}
