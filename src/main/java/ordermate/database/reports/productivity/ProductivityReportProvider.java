package ordermate.database.reports.productivity;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.productivity.ProductivityReportSearcher;

/** Printable productivity per user. */
public class ProductivityReportProvider extends SearcherReportProvider<ProductivityReport> {

    public ProductivityReportProvider(ProductivityReportSearcher searcher) {
        super(searcher, "Productivity Report");
        column(ProductivityReport.Properties.TRADING_DAY, "Trading Day", false);
        column(ProductivityReport.Properties.USER, "User", false);
        column(ProductivityReport.Properties.SALES_TOTAL, "Sales", true);
        column(ProductivityReport.Properties.PATRON_TOTAL, "Patrons", true);
        column(ProductivityReport.Properties.SALES_PER_PATRON, "Sales per Patron", false);
    }
}
