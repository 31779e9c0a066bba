package ordermate.database.inventory.coupon;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.inventory.combos.InventoryCombo;

public class ComboCoupon extends InventoryCoupon {

    public static class Props extends InventoryCoupon.Props {
        @Column("FK_inventory_combo")
        public Property<InventoryCombo> COMBO;
        public Property<Boolean> USE_EXISTING_ITEMS;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryCombo> combo = new CachedFKReference<>(InventoryCombo.class);
    private boolean useExistingItems;

    public InventoryCombo getCombo() {
        return combo.resolve();
    }

    public void setCombo(InventoryCombo combo) {
        this.combo.set(combo);
        markChanged();
    }

    public boolean isUseExistingItems() {
        return useExistingItems;
    }

    public void setUseExistingItems(boolean useExistingItems) {
        this.useExistingItems = useExistingItems;
        markChanged();
    }

    public ComboCoupon() {
    }

    public ComboCoupon(String label, InventoryCombo combo, boolean local) {
        super(label, local);
        setCombo(combo);
    }
}
