/*
 * Weekly detailed EFTPOS tab: offers dates from the week-ending period list and builds a new
 * WeeklyEftposDetailedReportTask for the chosen date on each send.
 */
package norvavex.screens.reports.transmitreport;

import java.util.Date;
import java.util.List;

import ordermate.integration.storegroup.eftpos.StoreGroupEmailingReportTask;
import ordermate.integration.storegroup.eftpos.WeeklyEftposDetailedReportTask;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * This sends detailed weekly information
 */
class WeekEndingDetailedReportPanel extends AbstractEftposReportPanel
{
    @Override
    protected StoreGroupEmailingReportTask createReportTask ()
    {
        return new WeeklyEftposDetailedReportTask();
    }

    @Override
    protected List<Date> getExportableTradingDays ()
    {
        return PeriodReportAdapter.WEEK_ENDING.getDateList();
    }

    @Override
    protected String getPeriodName ()
    {
        // The trailing space combines with the base class's " to export:", so the label has two
        // spaces before "to".
        return "Week Ending ";
    }

    @Override
    public String getLabel ()
    {
        return "Weekly Detailed Eftpos";
    }
}
