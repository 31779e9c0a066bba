/*
 * Monthly detailed EFTPOS tab: offers dates from the monthly period list and builds a new
 * MonthlyEftposDetailedReportTask on each send.
 */
package norvavex.screens.reports.transmitreport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ordermate.integration.storegroup.eftpos.MonthlyEftposDetailedReportTask;
import ordermate.integration.storegroup.eftpos.StoreGroupEmailingReportTask;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * This sends the detailed monthly EFTPOS report.
 */
class MonthlyDetailedReportPanel extends AbstractEftposReportPanel
{
    @Override
    protected StoreGroupEmailingReportTask createReportTask ()
    {
        return new MonthlyEftposDetailedReportTask();
    }

    @Override
    protected List<Date> getExportableTradingDays ()
    {
        return PeriodReportAdapter.MONTHLY.getDateList();
    }

    @Override
    protected String getPeriodName ()
    {
        return "Month";
    }

    @Override
    public String getLabel ()
    {
        return "Monthly Detailed Eftpos";
    }

    @Override
    protected DateFormat getDateFormat ()
    {
        // Shows only a month name and year for each entry, while the full Date object, day
        // included, is still what generateAndSend passes to the report.
        return new SimpleDateFormat("MMM yyyy");
    }
}
