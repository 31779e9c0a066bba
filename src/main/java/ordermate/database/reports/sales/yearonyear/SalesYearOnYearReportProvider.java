package ordermate.database.reports.sales.yearonyear;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.YearOnYearPeriod;
import ordermate.database.searchers.reports.sales.time.SalesYearOnYearReportSearcher;

/** Printable year on year comparison. */
public class SalesYearOnYearReportProvider extends SearcherReportProvider<SalesYearOnYearReport> {

    public SalesYearOnYearReportProvider(SalesYearOnYearReportSearcher searcher, YearOnYearPeriod period) {
        super(searcher, "Year on Year Sales by " + period.getUnitOfTime());
        column(SalesYearOnYearReport.Properties.PERIOD, period.getUnitOfTime(), false);
        column(SalesYearOnYearReport.Properties.SALES_VALUE, "Sales", false);
        column(SalesYearOnYearReport.Properties.DIFF_TO_PREVIOUS, "Difference", false);
        column(SalesYearOnYearReport.Properties.DIFF_TO_PREVIOUS_PC, "Difference %", false);
    }
}
