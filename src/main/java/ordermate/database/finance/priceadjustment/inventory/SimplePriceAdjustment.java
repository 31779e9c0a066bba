package ordermate.database.finance.priceadjustment.inventory;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;

/** A price adjustment picked by hand at the point of sale. */
public class SimplePriceAdjustment extends InventoryPriceAdjustment {

    public static class Props extends InventoryPriceAdjustment.Props {
    }

    public static final Props Properties = new Props();
}
