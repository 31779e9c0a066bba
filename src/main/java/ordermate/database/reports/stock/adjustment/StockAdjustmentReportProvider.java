package ordermate.database.reports.stock.adjustment;

import ordermate.database.reports.stock.StockUsageListPrinter;
import ordermate.database.searchers.stock.adjustment.StockAdjustmentSearcher;

/** Printable stock adjustments list. */
public class StockAdjustmentReportProvider extends StockUsageListPrinter {

    public StockAdjustmentReportProvider(StockAdjustmentSearcher searcher) {
        super(searcher, "Stock Adjustments", StockAdjustmentReportQuery.dbColumns, StockAdjustmentReportQuery.displayColumns);
    }
}
