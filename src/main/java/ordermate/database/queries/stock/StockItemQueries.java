package ordermate.database.queries.stock;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.inventory.Persist;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockItemSupplier;
import ordermate.database.stock.StockSupplier;

/** Look-ups of stock items; the list of active items is cached until {@link #clearCache()}. */
public final class StockItemQueries {

    private static List<StockItem> cache;

    private StockItemQueries() {
    }

    /** Active stock items by name (kept until {@link #clearCache()} once stock item caching is on). */
    public static synchronized List<StockItem> getStockItems() {
        if (cache == null || !StockItem.isCached()) {
            cache = Persist.active(StockItem.class, StockItem.Properties.LABEL);
        }
        return new ArrayList<>(cache);
    }

    public static synchronized void clearCache() {
        cache = null;
    }

    public static boolean stockItemsExist() {
        return !getStockItems().isEmpty();
    }

    /** The active item {@code supplier} sells under {@code code}. */
    public static StockItem getStockItemForSupplierAndCode(StockSupplier supplier, String code) {
        StockItemSupplier link = Persist.first(StockItemSupplier.class, Query.select(StockItemSupplier.class)
                .equals(StockItemSupplier.Properties.STOCK_SUPPLIER, supplier).equals(StockItemSupplier.Properties.PRODUCT_CODE, code)
                .whereFunction("stock_item_suppliers.FK_stock_item IN (SELECT ID FROM stock_item WHERE system_state = 'ACTIVE')"));
        return link == null ? null : link.getStockItem();
    }

    /** An active item any supplier sells under {@code code}. */
    public static StockItem getStockItemForCode(String code) {
        StockItemSupplier link = Persist.first(StockItemSupplier.class, Query.select(StockItemSupplier.class)
                .equals(StockItemSupplier.Properties.PRODUCT_CODE, code)
                .whereFunction("stock_item_suppliers.FK_stock_item IN (SELECT ID FROM stock_item WHERE system_state = 'ACTIVE')"));
        return link == null ? null : link.getStockItem();
    }

    /** Active stock items made from other stock items (pre-production items). */
    public static ObjectQuery getStockItemsWithIngredientsQuery() {
        return Query.select(StockItem.class).active(StockItem.class)
                .whereFunction("stock_item.ID IN (SELECT fk_parent_stock_item FROM stock_item_ingredient_link)");
    }
}
