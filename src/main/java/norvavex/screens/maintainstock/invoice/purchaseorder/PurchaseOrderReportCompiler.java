package norvavex.screens.maintainstock.invoice.purchaseorder;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockSupplier;

/**
 * PurchaseOrderReportCompiler compiles report generated for printing or emailing purchase orders.
 */

class PurchaseOrderReportCompiler {

    /**
     * Compiles the report information (including relevant details of items to order from a supplier) to form a purchase order.
     * @param entriesRaw The StockInvoiceEntry List of items to order.
     * @param supplier The supplier that the purchase order is being generated for.
     * @return The raw report records from the purchase order. This list is used to form the purchase order.
     */
    public List<PurchaseOrderSummaryReport> compileResults(List<StockInvoiceEntry> entriesRaw, StockSupplier supplier) {
        // One report row per entry, in entry order; an empty entry list gives an empty report.
        List<PurchaseOrderSummaryReport> results = new ArrayList<PurchaseOrderSummaryReport>();
        for (StockInvoiceEntry entry : entriesRaw) {
            results.add(convertToPOSummaryReport(entry, supplier));
        }
        return results;
    }

    /**
     * Converts the quantity of a given StockInvoiceEntry and its details to the appropriate supplier to form a
     * PurchaseOrderSummaryReport containing the appropriate report.
     * @param entry The stock invoice entry with the quantity of items to be ordered from the supplier.
     * @param supplier The supplier who the item is being ordered from.
     * @return The PurchaseOrderSummaryReport containing the appropriate report that is used to generate a purchase order.
     */
    private PurchaseOrderSummaryReport convertToPOSummaryReport(StockInvoiceEntry entry, StockSupplier supplier) {
        // The quantity shown is the entry's received count, and the price paid becomes the row's
        // total cost, from which the unit cost is derived.
        return new PurchaseOrderSummaryReport(entry.getNumReceived(), entry.getStockItem(), supplier, entry.getOuterQuantityString(), entry.getPricePaid());
    }

}
