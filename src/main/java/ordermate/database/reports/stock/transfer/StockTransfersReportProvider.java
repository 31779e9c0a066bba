package ordermate.database.reports.stock.transfer;

import ordermate.database.reports.stock.StockUsageListPrinter;
import ordermate.database.searchers.stock.transfer.StockTransfersSearcher;

/** Printable stock transfers list. */
public class StockTransfersReportProvider extends StockUsageListPrinter {

    public StockTransfersReportProvider(StockTransfersSearcher searcher) {
        super(searcher, "Stock Transfers", StockTransfersReportQuery.dbColumns, StockTransfersReportQuery.displayColumns);
    }
}
