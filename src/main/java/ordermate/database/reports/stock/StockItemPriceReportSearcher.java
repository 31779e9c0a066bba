package ordermate.database.reports.stock;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;

import ordermate.database.reports.ReportQuery;
import ordermate.database.searchers.reports.ReportSearcher;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/** The price paid per unit for a stock item on each invoice received, newest first. */
public class StockItemPriceReportSearcher extends ReportSearcher<StockItemPriceReport> {
    private final RangeQuerySearchFilter<Date> dateRangeFilter = new RangeQuerySearchFilter<Date>(StockInvoice.Properties.DATE);
    private final ObjectSearchFilter<StockItem> stockFilter = new ObjectSearchFilter<StockItem>(StockInvoiceEntry.Properties.STOCK_ITEM);
    private final ObjectSearchFilter<StockSupplier> supplierFilter = new ObjectSearchFilter<StockSupplier>(StockInvoice.Properties.SUPPLIER);

    public StockItemPriceReportSearcher() {
        super(StockItemPriceReport.class);
        addSearchFilter(dateRangeFilter);
        addSearchFilter(stockFilter);
        addSearchFilter(supplierFilter);
    }

    public RangeQuerySearchFilter<Date> getDateRangeFilter() {
        return dateRangeFilter;
    }

    public ObjectSearchFilter<StockItem> getStockFilter() {
        return stockFilter;
    }

    public ObjectSearchFilter<StockSupplier> getSupplierFilter() {
        return supplierFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        String received = "COALESCE(" + c("e", StockInvoiceEntry.Properties.NUM_RECEIVED) + ", 0) + COALESCE("
                + c("e", StockInvoiceEntry.Properties.BONUS_RECEIVED) + ", 0)";
        ReportQuery q = new ReportQuery()
                .select(c("s", StockItem.Properties.LABEL) + " AS stock_item", c("sup", StockSupplier.Properties.LABEL) + " AS supplier",
                        c("i", StockInvoice.Properties.INVOICE_NUMBER) + " AS invoice_number", received + " AS received",
                        c("e", StockInvoiceEntry.Properties.PRICE_PAID) + " / NULLIF(" + received + ", 0) AS price_per_unit",
                        c("i", StockInvoice.Properties.SYSTEM_STATE) + " AS invoice_system_state")
                .from(t(StockInvoiceEntry.class) + " e")
                .from("JOIN " + t(StockInvoice.class) + " i ON i.ID = " + c("e", StockInvoiceEntry.Properties.INVOICE))
                .from("JOIN " + t(StockItem.class) + " s ON s.ID = " + c("e", StockInvoiceEntry.Properties.STOCK_ITEM))
                .from("LEFT JOIN " + t(StockSupplier.class) + " sup ON sup.ID = " + c("i", StockInvoice.Properties.SUPPLIER))
                .where(c("i", StockInvoice.Properties.SYSTEM_STATE) + " <> ?", "DELETED")
                .days(c("i", StockInvoice.Properties.DATE), start(dateRangeFilter), end(dateRangeFilter))
                .eq(c("e", StockInvoiceEntry.Properties.STOCK_ITEM), value(stockFilter))
                .eq(c("i", StockInvoice.Properties.SUPPLIER), value(supplierFilter));
        return q.orderBy(c("i", StockInvoice.Properties.DATE) + " DESC");
    }
}
