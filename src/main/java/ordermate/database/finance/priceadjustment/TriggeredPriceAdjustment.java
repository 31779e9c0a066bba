package ordermate.database.finance.priceadjustment;

import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.inventory.triggers.AbstractTrigger;

/** A price adjustment applied automatically when any of its triggers fires. */
public class TriggeredPriceAdjustment extends InventoryPriceAdjustment {

    public static class Props extends InventoryPriceAdjustment.Props {
    }

    public static final Props Properties = new Props();

    /** The triggers linked to this adjustment. */
    public List<AbstractTrigger> getTriggers() {
        return PersistenceManager.getObjectList(AbstractTrigger.class, "SELECT inventory_trigger.* FROM inventory_trigger"
                + " JOIN config_price_adjustment_trigger_link l ON l.fk_inventory_trigger = inventory_trigger.ID"
                + " WHERE l.fk_config_price_adjustment = ?", getID());
    }
}
