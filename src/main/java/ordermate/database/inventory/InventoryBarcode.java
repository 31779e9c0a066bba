package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("inventory_barcode")
public class InventoryBarcode extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> INVENTORY_ITEM_UNIT;
        public Property<String> BARCODE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemUnit> inventoryItemUnit = new CachedFKReference<>(InventoryItemUnit.class);
    private String barcode;

    public InventoryItemUnit getInventoryItemUnit() {
        return inventoryItemUnit.resolve();
    }

    public void setInventoryItemUnit(InventoryItemUnit inventoryItemUnit) {
        this.inventoryItemUnit.set(inventoryItemUnit);
        markChanged();
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
        markChanged();
    }
}
