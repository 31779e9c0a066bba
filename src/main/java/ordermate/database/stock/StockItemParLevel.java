package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("stock_item_par_level")
public class StockItemParLevel extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        @Column("FK_stock_par_level")
        public Property<StockParLevel> STOCK_PAR_LEVEL;
        public Property<Double> SUGGESTED_MIN;
        public Property<Double> SUGGESTED_MAX;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private final CachedFKReference<StockParLevel> stockParLevel = new CachedFKReference<>(StockParLevel.class);
    private double suggestedMin;
    private double suggestedMax;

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

    public StockParLevel getStockParLevel() {
        return stockParLevel.resolve();
    }

    public void setStockParLevel(StockParLevel stockParLevel) {
        this.stockParLevel.set(stockParLevel);
        markChanged();
    }

    public double getSuggestedMin() {
        return suggestedMin;
    }

    public void setSuggestedMin(double suggestedMin) {
        this.suggestedMin = suggestedMin;
        markChanged();
    }

    public double getSuggestedMax() {
        return suggestedMax;
    }

    public void setSuggestedMax(double suggestedMax) {
        this.suggestedMax = suggestedMax;
        markChanged();
    }
}
