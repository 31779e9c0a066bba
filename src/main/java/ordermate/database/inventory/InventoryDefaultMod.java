package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("inventory_default_mod")
public abstract class InventoryDefaultMod extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> INVENTORY_ITEM_UNIT;
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemUnit> inventoryItemUnit = new CachedFKReference<>(InventoryItemUnit.class);
    private Integer sequence;

    public InventoryItemUnit getInventoryItemUnit() {
        return inventoryItemUnit.resolve();
    }

    public void setInventoryItemUnit(InventoryItemUnit inventoryItemUnit) {
        this.inventoryItemUnit.set(inventoryItemUnit);
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
        markChanged();
    }
}
