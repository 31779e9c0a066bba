package ordermate.database.finance.priceadjustment;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;

/** Finds the price adjustments the system itself relies on. */
public final class PriceAdjustmentManager {

    private static final PriceAdjustmentManager INSTANCE = new PriceAdjustmentManager();

    private PriceAdjustmentManager() {
    }

    public static PriceAdjustmentManager getInstance() {
        return INSTANCE;
    }

    /** The delivery surcharge; created (with no amount) when missing. */
    public TriggeredPriceAdjustment getDeliveryFee() {
        TriggeredPriceAdjustment fee = PersistenceManager.getObject(TriggeredPriceAdjustment.class, Query.select(TriggeredPriceAdjustment.class)
                .equals(InventoryPriceAdjustment.Properties.TYPE, PriceAdjustmentType.DELIVERY_FEE).limit(1).toString());
        if (fee == null) {
            fee = new TriggeredPriceAdjustment();
            fee.setLabel("Delivery Fee");
            fee.setType(PriceAdjustmentType.DELIVERY_FEE);
            fee.save();
        }
        return fee;
    }
}
