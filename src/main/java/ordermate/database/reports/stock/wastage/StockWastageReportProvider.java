package ordermate.database.reports.stock.wastage;

import ordermate.database.reports.stock.StockUsageListPrinter;
import ordermate.database.searchers.stock.wastage.StockWastageSearcher;

/** Printable stock wastage list. */
public class StockWastageReportProvider extends StockUsageListPrinter {

    public StockWastageReportProvider(StockWastageSearcher searcher) {
        super(searcher, "Stock Wastage", StockWastageReportQuery.dbColumns, StockWastageReportQuery.displayColumns);
    }
}
