package ordermate.database.stock.usagelink;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockLink;

public abstract class StockUsageLink extends PersistentObject implements StockLink, SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("Quantity")
        public Property<Double> RAW_QUANTITY;
        public Property<Boolean> FIXED_QUANTITY;
        @NotPersisted
        public Property<Quantity> QUANTITY;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private double rawQuantity;
    private boolean fixedQuantity;

    public StockItem getStockItem() {
        return stockItem.resolve();
    }

    public void setStockItem(StockItem stockItem) {
        this.stockItem.set(stockItem);
        markChanged();
    }

    public double getRawQuantity() {
        return rawQuantity;
    }

    public void setRawQuantity(double rawQuantity) {
        this.rawQuantity = rawQuantity;
        markChanged();
    }

    public boolean isFixedQuantity() {
        return fixedQuantity;
    }

    public void setFixedQuantity(boolean fixedQuantity) {
        this.fixedQuantity = fixedQuantity;
        markChanged();
    }

    /** Quantity in the item's ingredient unit. */
    public Quantity getQuantity() {
        StockItem item = getStockItem();
        return new Quantity(item == null ? null : item.getIngredientMeasureUnit(), rawQuantity, true);
    }

    public void setQuantity(Quantity quantity) {
        setRawQuantity(quantity == null ? 0 : quantity.getRawValue());
    }

    /** Cost of this usage including or excluding tax. */
    public Price getCost(boolean incTax) {
        return getStockItem() == null ? Price.ZERO : new Price(rawQuantity * getStockItem().getUnitCost(incTax));
    }
}
