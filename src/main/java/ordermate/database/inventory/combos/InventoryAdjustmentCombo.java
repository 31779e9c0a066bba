package ordermate.database.inventory.combos;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;

public class InventoryAdjustmentCombo extends InventoryCombo {

    public static class Props extends InventoryCombo.Props {
        @Column("fk_price_adjustment")
        public Property<InventoryPriceAdjustment> PRICE_ADJUSTMENT;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryPriceAdjustment> priceAdjustment = new CachedFKReference<>(InventoryPriceAdjustment.class);

    public InventoryPriceAdjustment getPriceAdjustment() {
        return priceAdjustment.resolve();
    }

    public void setPriceAdjustment(InventoryPriceAdjustment priceAdjustment) {
        this.priceAdjustment.set(priceAdjustment);
        markChanged();
    }

    public ComboType getType() {
        return ComboType.ADJUST_PRICE;
    }

    /** The adjustment may be shared out over the groups or applied to some of them. */
    public boolean isApportionable() {
        return true;
    }

    /** Saves a new price adjustment first so the combo can refer to it. */
    public void save() {
        InventoryPriceAdjustment adjustment = getPriceAdjustment();
        if (adjustment != null && !adjustment.isPersistent()) {
            adjustment.save();
        }
        super.save();
    }
}
