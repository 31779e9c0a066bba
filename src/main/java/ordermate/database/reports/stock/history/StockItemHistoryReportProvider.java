package ordermate.database.reports.stock.history;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.stock.StockItemPriceReport;
import ordermate.database.reports.stock.StockItemPriceReportSearcher;

/** Printable stock item price history. */
public class StockItemHistoryReportProvider extends SearcherReportProvider<StockItemPriceReport> {

    public StockItemHistoryReportProvider(StockItemPriceReportSearcher searcher) {
        super(searcher, "Stock Price History");
        column(StockItemPriceReport.Properties.STOCK_ITEM, "Stock Item", false);
        column(StockItemPriceReport.Properties.SUPPLIER, "Supplier", false);
        column(StockItemPriceReport.Properties.INVOICE_NUMBER, "Invoice", false);
        column(StockItemPriceReport.Properties.RECEIVED, "Received", false);
        column(StockItemPriceReport.Properties.PRICE_PER_UNIT, "Price per Unit", false);
    }
}
