package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;

public class InventoryDefaultAdd extends InventoryDefaultMod {

    public static class Props extends InventoryDefaultMod.Props {
        @Column("FK_inventory_add")
        public Property<InventoryAdd> ADD;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryAdd> add = new CachedFKReference<>(InventoryAdd.class);

    public InventoryAdd getAdd() {
        return add.resolve();
    }

    public void setAdd(InventoryAdd add) {
        this.add.set(add);
        markChanged();
    }

    public InventoryDefaultAdd() {
    }

    public InventoryDefaultAdd(InventoryItemUnit unit, InventoryAdd add) {
        setInventoryItemUnit(unit);
        setAdd(add);
    }
}
