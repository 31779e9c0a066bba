package ordermate.database.reports.plus;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.general.PlusesSoldReport;
import ordermate.database.searchers.reports.sales.general.PlusesSoldReportSearcher;

/** Printable pluses sold. */
public class PlusesReportProvider extends SearcherReportProvider<PlusesSoldReport> {

    public PlusesReportProvider(PlusesSoldReportSearcher searcher) {
        super(searcher, "Pluses Sold");
        column(PlusesSoldReport.Properties.PLUS_GROUP_NAME, "Plus Group", false);
        column(PlusesSoldReport.Properties.PLUS_NAME, "Plus", false);
        column(PlusesSoldReport.Properties.QUANTITY, "Quantity", true);
        column(PlusesSoldReport.Properties.AVERAGE_PRICE, "Average Price", false);
        column(PlusesSoldReport.Properties.TOTAL_PRICE, "Total", true);
    }
}
