package ordermate.database.stock.usagelink;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.awt.Color;
import ordermate.database.inventory.InventoryItemUnit;

@Table("stock_inventory_usage_link")
public class StockInventoryUsageLink extends StockUsageLink {

    public static class Props extends StockUsageLink.Props {
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> INVENTORY_ITEM_UNIT;
        public Property<Boolean> REMOVABLE;
        public Property<Price> REMOVE_PRICE;
        public Property<Integer> LIQUORFILE_ID;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        @NotPersisted
        public Property<String> STOCK_ITEM_NAME;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemUnit> inventoryItemUnit = new CachedFKReference<>(InventoryItemUnit.class);
    private boolean removable;
    private Price removePrice;
    private Integer liquorfileId;
    private Color backgroundColor;
    private Color foregroundColor;

    public InventoryItemUnit getInventoryItemUnit() {
        return inventoryItemUnit.resolve();
    }

    public void setInventoryItemUnit(InventoryItemUnit inventoryItemUnit) {
        this.inventoryItemUnit.set(inventoryItemUnit);
        markChanged();
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
        markChanged();
    }

    public Price getRemovePrice() {
        return removePrice;
    }

    public void setRemovePrice(Price removePrice) {
        this.removePrice = removePrice;
        markChanged();
    }

    public Integer getLiquorfileId() {
        return liquorfileId;
    }

    public void setLiquorfileId(Integer liquorfileId) {
        this.liquorfileId = liquorfileId;
        markChanged();
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        markChanged();
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
        markChanged();
    }

    public String getStockItemName() {
        return getStockItem() == null ? null : getStockItem().getLabel();
    }
}
