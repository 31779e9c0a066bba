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
    public static final String STOCK_INVOICE_ENTRY_CHANGED = "STOCK INVOICE ENTRY CHANGED";
    public static final String STOCK_ITEM_DELETED = "STOCK ITEM DELETED";
    public static final String STOCK_USAGE_CREATED = "STOCK USAGE CREATED";
    public static final String STOCK_USAGE_DELETED = "STOCK USAGE DELETED";
    public static final String STOCKTAKE_SAVED = "STOCKTAKE SAVED";
    public static final String MENU_ITEM_INGREDIENT_CHANGED = "MENU ITEM INGREDIENT CHANGED";
    public static final String MENU_ITEM_CUSTOM_COST_SET = "MENU ITEM CUSTOM COST SET";

    private static final StockControlEventLog INSTANCE = new StockControlEventLog();

    private StockControlEventLog() {
        super(STOCK_INVOICE_CREATED, STOCK_INVOICE_EDITED, STOCK_INVOICE_DELETED, STOCK_ITEM_CREATED, STOCK_ITEM_EDITED,
                STOCK_ITEM_REPLACED, STOCK_SUPPLIER_CREATED, STOCK_SUPPLIER_DELETED, STOCK_ADJUSTMENT_EDITED,
                STOCK_TRANSFER_EDITED, STOCK_WASTAGE_EDITED, STOCKTAKE_MODIFIED, STOCKTAKE_ENTRY_UPDATED,
                STOCK_INVOICE_ENTRY_CHANGED, STOCK_ITEM_DELETED, STOCK_USAGE_CREATED, STOCK_USAGE_DELETED, STOCKTAKE_SAVED,
                MENU_ITEM_INGREDIENT_CHANGED, MENU_ITEM_CUSTOM_COST_SET);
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

    public static void logCreateStockInvoiceEntry(User user, Object entry) {
        INSTANCE.log(STOCK_INVOICE_ENTRY_CHANGED, user, null, "Added " + describe(entry));
    }

    public static void logEditStockInvoiceEntry(User user, Object entry, List<ObjectChange> changes) {
        INSTANCE.log(STOCK_INVOICE_ENTRY_CHANGED, user, null, "Edited " + describe(entry) + changes(changes));
    }

    public static void logDeleteStockInvoiceEntry(User user, Object entry) {
        INSTANCE.log(STOCK_INVOICE_ENTRY_CHANGED, user, null, "Removed " + describe(entry));
    }

    public static void logDeleteStockItem(User user, StockItem item) {
        INSTANCE.log(STOCK_ITEM_DELETED, user, null, "Deleted " + describe(item));
    }

    public static void logCreateStockAdjustment(User user, StockAdjustment adjustment) {
        INSTANCE.log(STOCK_USAGE_CREATED, user, null, "Created " + describe(adjustment));
    }

    public static void logDeleteStockAdjustment(User user, StockAdjustment adjustment) {
        INSTANCE.log(STOCK_USAGE_DELETED, user, null, "Deleted " + describe(adjustment));
    }

    public static void logCreateStockTransfer(User user, StockTransfer transfer) {
        INSTANCE.log(STOCK_USAGE_CREATED, user, null, "Created " + describe(transfer));
    }

    public static void logDeleteStockTransfer(User user, StockTransfer transfer) {
        INSTANCE.log(STOCK_USAGE_DELETED, user, null, "Deleted " + describe(transfer));
    }

    public static void logCreateStockWastage(User user, StockWastage wastage) {
        INSTANCE.log(STOCK_USAGE_CREATED, user, null, "Created " + describe(wastage));
    }

    public static void logDeleteStockWastage(User user, StockWastage wastage) {
        INSTANCE.log(STOCK_USAGE_DELETED, user, null, "Deleted " + describe(wastage));
    }

    public static void logStocktakeSaveUpdate(User user, Object stocktake) {
        INSTANCE.log(STOCKTAKE_SAVED, user, null, "Saved " + describe(stocktake));
    }

    public static void logAddMenuItemIngredient(User user, Object unit, Object ingredient, Object quantity) {
        INSTANCE.log(MENU_ITEM_INGREDIENT_CHANGED, user, null, "Added " + describe(ingredient) + " x " + quantity + " to " + describe(unit));
    }

    public static void logEditMenuItemIngredient(User user, Object unit, Object ingredient, Object quantity) {
        INSTANCE.log(MENU_ITEM_INGREDIENT_CHANGED, user, null, "Set " + describe(ingredient) + " to " + quantity + " in " + describe(unit));
    }

    public static void logRemoveMenuItemIngredient(User user, Object unit, Object ingredient, Object quantity) {
        INSTANCE.log(MENU_ITEM_INGREDIENT_CHANGED, user, null, "Removed " + describe(ingredient) + " x " + quantity + " from " + describe(unit));
    }

    public static void logSetMenuItemCustomCost(User user, Object unit, Object cost) {
        INSTANCE.log(MENU_ITEM_CUSTOM_COST_SET, user, null, "Custom cost of " + describe(unit) + " set to " + cost);
    }
}
