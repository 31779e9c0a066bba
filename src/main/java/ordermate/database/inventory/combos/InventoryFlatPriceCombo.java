package ordermate.database.inventory.combos;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.Price;

public class InventoryFlatPriceCombo extends InventoryCombo {

    public static class Props extends InventoryCombo.Props {
        public Property<Price> FLAT_PRICE;
    }

    public static final Props Properties = new Props();

    private Price flatPrice;

    public Price getFlatPrice() {
        return flatPrice;
    }

    public void setFlatPrice(Price flatPrice) {
        this.flatPrice = flatPrice;
        markChanged();
    }

    public InventoryFlatPriceCombo() {
        flatPrice = Price.ZERO;
    }

    public ComboType getType() {
        return ComboType.FLAT_PRICE;
    }

    /** The flat price may be shared out over the groups or charged by some of them. */
    public boolean isApportionable() {
        return true;
    }
}
