package ordermate.database.inventory.combos;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;

public class InventoryFreeItemCombo extends InventoryCombo {

    public static class Props extends InventoryCombo.Props {
        @Column("fk_free_item_group")
        public Property<InventoryComboGroup> FREE_ITEM_GROUP;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryComboGroup> freeItemGroup = new CachedFKReference<>(InventoryComboGroup.class);

    public InventoryComboGroup getFreeItemGroup() {
        return freeItemGroup.resolve();
    }

    public void setFreeItemGroup(InventoryComboGroup freeItemGroup) {
        this.freeItemGroup.set(freeItemGroup);
        markChanged();
    }

    public ComboType getType() {
        return ComboType.FREE_ITEM;
    }
}
