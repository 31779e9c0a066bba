package ordermate.database.reports.refunds;

import ordermate.database.reports.RefundsReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.RefundsReportSearcher;

/** Printable refunds. */
public class RefundReportProvider extends SearcherReportProvider<RefundsReport> {

    public RefundReportProvider(RefundsReportSearcher searcher) {
        super(searcher, "Refunds Report");
        column(RefundsReport.Properties.CREATION_TIME, "Time", false);
        column(RefundsReport.Properties.USER_NAME, "User", false);
        column(RefundsReport.Properties.SALES_ITEM, "Item", false);
        column(RefundsReport.Properties.PORTION, "Portion", false);
        column(RefundsReport.Properties.QUANTITY, "Quantity", true);
        column(RefundsReport.Properties.TOTAL, "Total", true);
    }
}
