package ordermate.database.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.Persist;

@Table("stock_on_hand")
public class StockOnHand extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        @Column("Quantity")
        public Property<Double> QUANTITY;
        @Column("StockAllowed")
        public Property<Boolean> STOCK_ALLOWED;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private double quantity;
    private boolean stockAllowed;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public StockItem getStockItem() {
        return stockItem.resolve();
    }

    public void setStockItem(StockItem stockItem) {
        this.stockItem.set(stockItem);
        markChanged();
    }

    public StockArea getStockArea() {
        return stockArea.resolve();
    }

    public void setStockArea(StockArea stockArea) {
        this.stockArea.set(stockArea);
        markChanged();
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
        markChanged();
    }

    public boolean isStockAllowed() {
        return stockAllowed;
    }

    public void setStockAllowed(boolean stockAllowed) {
        this.stockAllowed = stockAllowed;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    public StockOnHand() {
        stockAllowed = true;
    }

    /** The row for {@code item} in {@code area}, or {@code null}. */
    public static StockOnHand find(StockItem item, StockArea area) {
        return Persist.first(StockOnHand.class, Query.select(StockOnHand.class).active(StockOnHand.class)
                .equals(Properties.STOCK_ITEM, item).equals(Properties.STOCK_AREA, area));
    }

    /** Adds {@code rawQuantity} (ingredient units, may be negative) to the stock of {@code item} in {@code area}. */
    public static void adjust(StockItem item, StockArea area, double rawQuantity) {
        if (item == null || area == null || rawQuantity == 0) {
            return;
        }
        StockOnHand soh = find(item, area);
        if (soh == null) {
            soh = new StockOnHand();
            soh.setStockItem(item);
            soh.setStockArea(area);
        }
        soh.setQuantity(soh.getQuantity() + rawQuantity);
        soh.saveChild();
    }
}
