package ordermate.database.misc;

import java.util.List;

import ordermate.database.EventContext;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.StockTakeEntry;
import ordermate.database.stock.usage.StockAdjustment;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.database.stock.usage.StockWastage;
import ordermate.database.users.User;

/**
 * Stock control events.
 */
public final class StockControlEventLog extends AbstractEventLog {

    public static final String STOCK_INVOICE_CREATED = "STOCK INVOICE CREATED";
    public static final String STOCK_INVOICE_EDITED = "STOCK INVOICE EDITED";
    public static final String STOCK_INVOICE_DELETED = "STOCK INVOICE DELETED";
    public static final String STOCK_ITEM_CREATED = "STOCK ITEM CREATED";
    public static final String STOCK_ITEM_EDITED = "STOCK ITEM EDITED";
    public static final String STOCK_ITEM_REPLACED = "STOCK ITEM REPLACED";
    public static final String STOCK_SUPPLIER_CREATED = "STOCK SUPPLIER CREATED";
    public static final String STOCK_SUPPLIER_DELETED = "STOCK SUPPLIER DELETED";
    public static final String STOCK_ADJUSTMENT_EDITED = "STOCK ADJUSTMENT EDITED";
    public static final String STOCK_TRANSFER_EDITED = "STOCK TRANSFER EDITED";
    public static final String STOCK_WASTAGE_EDITED = "STOCK WASTAGE EDITED";
    public static final String STOCKTAKE_MODIFIED = "STOCKTAKE MODIFIED";
    public static final String STOCKTAKE_ENTRY_UPDATED = "STOCKTAKE ENTRY UPDATED";

    private static final StockControlEventLog INSTANCE = new StockControlEventLog();

    private StockControlEventLog() {
        super(STOCK_INVOICE_CREATED, STOCK_INVOICE_EDITED, STOCK_INVOICE_DELETED, STOCK_ITEM_CREATED, STOCK_ITEM_EDITED,
                STOCK_ITEM_REPLACED, STOCK_SUPPLIER_CREATED, STOCK_SUPPLIER_DELETED, STOCK_ADJUSTMENT_EDITED,
                STOCK_TRANSFER_EDITED, STOCK_WASTAGE_EDITED, STOCKTAKE_MODIFIED, STOCKTAKE_ENTRY_UPDATED);
    }

    public static StockControlEventLog getInst() {
        return INSTANCE;
    }

    private static String changes(List<ObjectChange> changes) {
        StringBuilder b = new StringBuilder();
        if (changes != null) {
            for (ObjectChange c : changes) {
                b.append("; ").append(c);
            }
        }
        return b.toString();
    }

    public static void logCreateStockInvoice(User user, StockInvoice invoice) {
        INSTANCE.log(STOCK_INVOICE_CREATED, user, null, "Created " + describe(invoice));
    }

    public static void logEditStockInvoice(User user, StockInvoice invoice, List<ObjectChange> changes) {
        INSTANCE.log(STOCK_INVOICE_EDITED, user, null, "Edited " + describe(invoice) + changes(changes));
    }

    public static void logDeleteStockInvoice(User user, StockInvoice invoice) {
        INSTANCE.log(STOCK_INVOICE_DELETED, user, null, "Deleted " + describe(invoice));
    }

    public static void logCreateStockItem(User user, StockItem item, boolean copied) {
        INSTANCE.log(STOCK_ITEM_CREATED, user, null, (copied ? "Copied " : "Created ") + describe(item));
    }

    public static void logEditStockItem(User user, StockItem item, List<ObjectChange> changes) {
        INSTANCE.log(STOCK_ITEM_EDITED, user, null, "Edited " + describe(item) + changes(changes));
    }

    public static void logStockItemReplaced(EventContext context, String reason, StockItem replaced, StockItem replacement) {
        INSTANCE.log(STOCK_ITEM_REPLACED, context, describe(replaced) + " replaced by " + describe(replacement)
                + (reason == null ? "" : ": " + reason));
    }

    public static void logCreateStockSupplier(User user, StockSupplier supplier) {
        INSTANCE.log(STOCK_SUPPLIER_CREATED, user, null, "Created " + describe(supplier));
    }

    public static void logDeleteStockSupplier(User user, StockSupplier supplier) {
        INSTANCE.log(STOCK_SUPPLIER_DELETED, user, null, "Deleted " + describe(supplier));
    }

    public static void logEditStockAdjustment(User user, StockAdjustment adjustment, List<ObjectChange> changes) {
        INSTANCE.log(STOCK_ADJUSTMENT_EDITED, user, null, "Edited " + describe(adjustment) + changes(changes));
    }

    public static void logEditStockTransfer(User user, StockTransfer transfer, List<ObjectChange> changes) {
        INSTANCE.log(STOCK_TRANSFER_EDITED, user, null, "Edited " + describe(transfer) + changes(changes));
    }

    public static void logEditStockWastage(User user, StockWastage wastage, List<ObjectChange> changes) {
        INSTANCE.log(STOCK_WASTAGE_EDITED, user, null, "Edited " + describe(wastage) + changes(changes));
    }

    public static void logStockTakeModification(EventContext context, String message) {
        INSTANCE.log(STOCKTAKE_MODIFIED, context, message);
    }

    public static void logStockTakeEntryUpdated(EventContext context, StockTakeEntry entry) {
        INSTANCE.log(STOCKTAKE_ENTRY_UPDATED, context, "Updated " + describe(entry));
    }
}
