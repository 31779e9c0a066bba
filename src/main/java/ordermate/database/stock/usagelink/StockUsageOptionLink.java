package ordermate.database.stock.usagelink;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.inventory.InventoryOption;

public class StockUsageOptionLink extends StockUsageModLink {

    public static class Props extends StockUsageModLink.Props {
        @Column("FK_inventory_option")
        public Property<InventoryOption> INVENTORY_OPTION;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryOption> inventoryOption = new CachedFKReference<>(InventoryOption.class);

    public InventoryOption getInventoryOption() {
        return inventoryOption.resolve();
    }

    public void setInventoryOption(InventoryOption inventoryOption) {
        this.inventoryOption.set(inventoryOption);
        markChanged();
    }
}
