package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import ordermate.database.config.Quantity;

@Table("stock_take_entry")
public class StockTakeEntry extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_take")
        public Property<StockTake> STOCK_TAKE;
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        public Property<Double> RAW_EXPECTED_QTY;
        public Property<Double> OUTER_QTY;
        public Property<Double> UNIT_QTY;
        public Property<Double> RAW_ACTUAL_QTY;
        public Property<Price> UNIT_COST;
        public Property<Price> UNIT_COST_EX;
        @NotPersisted
        public Property<Quantity> EXPECTED_QUANTITY;
        @NotPersisted
        public Property<Quantity> ACTUAL_QUANTITY;
        @NotPersisted
        public Property<Quantity> VARIANCE;
        @NotPersisted
        public Property<Price> VARIANCE_COST;
        @NotPersisted
        public Property<Price> VARIANCE_COST_EX;
        @NotPersisted
        public Property<Price> TOTAL_ACTUAL_VALUE;
        @NotPersisted
        public Property<Price> TOTAL_ACTUAL_VALUE_EX;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockTake> stockTake = new CachedFKReference<>(StockTake.class);
    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private Double rawExpectedQty;
    private Double outerQty;
    private Double unitQty;
    private Double rawActualQty;
    private Price unitCost;
    private Price unitCostEx;

    public StockTake getStockTake() {
        return stockTake.resolve();
    }

    public void setStockTake(StockTake stockTake) {
        this.stockTake.set(stockTake);
        markChanged();
    }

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

    public Double getRawExpectedQty() {
        return rawExpectedQty;
    }

    public void setRawExpectedQty(Double rawExpectedQty) {
        this.rawExpectedQty = rawExpectedQty;
        markChanged();
    }

    public Price getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Price unitCost) {
        this.unitCost = unitCost;
        markChanged();
    }

    public Price getUnitCostEx() {
        return unitCostEx;
    }

    public void setUnitCostEx(Price unitCostEx) {
        this.unitCostEx = unitCostEx;
        markChanged();
    }

    /** Counted outers, in raw units. */
    public Double getOuterQty() {
        return outerQty;
    }

    public void setOuterQty(Double outerQty) {
        this.outerQty = outerQty;
        updateActual();
    }

    /** Counted loose units, in raw units. */
    public Double getUnitQty() {
        return unitQty;
    }

    public void setUnitQty(Double unitQty) {
        this.unitQty = unitQty;
        updateActual();
    }

    private void updateActual() {
        rawActualQty = outerQty == null && unitQty == null ? null : (outerQty == null ? 0d : outerQty) + (unitQty == null ? 0d : unitQty);
        markChanged();
    }

    /** Counted quantity in raw units; {@code null} while not counted. */
    public Double getRawActualQty() {
        return rawActualQty;
    }

    public void setRawActualQty(Double rawActualQty) {
        this.rawActualQty = rawActualQty;
        markChanged();
    }

    private Quantity quantity(double raw) {
        StockItem item = getStockItem();
        return new Quantity(item == null ? null : item.getDisplayMeasureUnitContainer(), raw, true);
    }

    private double expected() {
        return rawExpectedQty == null ? 0d : rawExpectedQty;
    }

    public Quantity getExpectedQuantity() {
        return quantity(expected());
    }

    public Quantity getActualQuantity() {
        return rawActualQty == null ? null : quantity(rawActualQty);
    }

    /** Counted minus expected; zero while not counted (the stocktake table leaves it blank, its save check compares it). */
    public Quantity getVariance() {
        return quantity(rawActualQty == null ? 0d : rawActualQty - expected());
    }

    private Price value(Double raw, Price unitCost) {
        return raw == null || unitCost == null ? null : new Price(raw * unitCost.doubleValue());
    }

    public Price getVarianceCost() {
        return value(rawActualQty == null ? null : rawActualQty - expected(), unitCost);
    }

    public Price getVarianceCostEx() {
        return value(rawActualQty == null ? null : rawActualQty - expected(), unitCostEx);
    }

    public Price getTotalActualValue() {
        return value(rawActualQty, unitCost);
    }

    public Price getTotalActualValueEx() {
        return value(rawActualQty, unitCostEx);
    }
}
