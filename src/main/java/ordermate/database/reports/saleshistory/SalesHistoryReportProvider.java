package ordermate.database.reports.saleshistory;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.time.SalesHistoryReport;
import ordermate.database.searchers.reports.sales.time.SalesHistoryReportSearcher;

/** Printable sales per period. */
public class SalesHistoryReportProvider extends SearcherReportProvider<SalesHistoryReport> {

    public SalesHistoryReportProvider(SalesHistoryReportSearcher searcher) {
        super(searcher, "Sales History");
        column(SalesHistoryReport.Properties.PERIOD_START_DATE, "Period", false);
        column(SalesHistoryReport.Properties.SALES_VALUE, "Sales", true);
    }
}
