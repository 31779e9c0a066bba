package ordermate.database.stock.usagelink;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.inventory.InventoryAdd;

public class StockUsageAddLink extends StockUsageModLink {

    public static class Props extends StockUsageModLink.Props {
        @Column("FK_inventory_add")
        public Property<InventoryAdd> INVENTORY_ADD;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryAdd> inventoryAdd = new CachedFKReference<>(InventoryAdd.class);

    public InventoryAdd getInventoryAdd() {
        return inventoryAdd.resolve();
    }

    public void setInventoryAdd(InventoryAdd inventoryAdd) {
        this.inventoryAdd.set(inventoryAdd);
        markChanged();
    }
}
