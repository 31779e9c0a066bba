package ordermate.database.reports.dailysales;

import java.util.Collection;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.dailysales.DailySalesReportCompiler;

/** Printable half hourly sales of a trading day. */
public class DailySalesReportProvider extends SearcherReportProvider<DailySalesReport> {
    private final DailySalesReportCompiler compiler;

    public DailySalesReportProvider(DailySalesReportCompiler compiler) {
        super(compiler.getSearcher(), "Daily Sales Report");
        this.compiler = compiler;
        column(DailySalesReport.Properties.START_TIME, "Time", false);
        column(DailySalesReport.Properties.SALES, "Sales", true);
        column(DailySalesReport.Properties.PATRONS, "Patrons", true);
        column(DailySalesReport.Properties.TRADE_VOLUME, "Trade Volume", true);
    }

    @Override
    protected Collection<?> getRows() {
        return compiler.compileResults();
    }
}
