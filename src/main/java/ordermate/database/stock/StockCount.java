package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.units.SalesQuantity;
import java.math.BigDecimal;
import ordermate.database.inventory.InventoryItemUnit;

@Table("stock_count")
public class StockCount extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> INVENTORY_ITEM_UNIT;
        @Column("quantity")
        public Property<BigDecimal> COUNT;
        @NotPersisted
        public Property<SalesQuantity> QUANTITY;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemUnit> inventoryItemUnit = new CachedFKReference<>(InventoryItemUnit.class);
    private BigDecimal count;

    public InventoryItemUnit getInventoryItemUnit() {
        return inventoryItemUnit.resolve();
    }

    public void setInventoryItemUnit(InventoryItemUnit inventoryItemUnit) {
        this.inventoryItemUnit.set(inventoryItemUnit);
        markChanged();
    }

    public BigDecimal getCount() {
        return count;
    }

    public void setCount(BigDecimal count) {
        this.count = count;
        markChanged();
    }

    /** Items of the unit left to sell. */
    public SalesQuantity getQuantity() {
        return count == null ? null : new SalesQuantity(count.toPlainString());
    }

    public void setQuantity(SalesQuantity quantity) {
        setCount(quantity == null ? null : quantity.getValue());
    }
}
