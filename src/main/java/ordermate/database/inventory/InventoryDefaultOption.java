package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;

public class InventoryDefaultOption extends InventoryDefaultMod {

    public static class Props extends InventoryDefaultMod.Props {
        @Column("FK_inventory_option")
        public Property<InventoryOption> OPTION;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryOption> option = new CachedFKReference<>(InventoryOption.class);

    public InventoryOption getOption() {
        return option.resolve();
    }

    public void setOption(InventoryOption option) {
        this.option.set(option);
        markChanged();
    }

    public InventoryDefaultOption() {
    }

    public InventoryDefaultOption(InventoryItemUnit unit, InventoryOption option) {
        setInventoryItemUnit(unit);
        setOption(option);
    }
}
