package ordermate.maps.finance.priceadjustments;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject.Property;

/**
 * Column names of the inventory price adjustment table.
 */
public final class InventoryPriceAdjustmentMap {

    private static final InventoryPriceAdjustmentMap INSTANCE = new InventoryPriceAdjustmentMap();

    private InventoryPriceAdjustmentMap() {
    }

    public static InventoryPriceAdjustmentMap getInstance() {
        return INSTANCE;
    }

    public String getColumn(Property<?> property) {
        return PersistenceManager.getPersistenceMetaData().getPropertyColumn(property);
    }
}
