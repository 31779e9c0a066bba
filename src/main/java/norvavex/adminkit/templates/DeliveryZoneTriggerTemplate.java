/*
 * Defines the delivery zone trigger form with a single entry referencing the DeliveryZone object
 * required for the trigger to activate.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.ObjectRefFieldType;

import ordermate.database.delivery.DeliveryZone;
import ordermate.database.inventory.triggers.DeliveryZoneTrigger;

public class DeliveryZoneTriggerTemplate extends TriggerTemplate {

    public DeliveryZoneTriggerTemplate() {
        super("Delivery Zone Trigger", DeliveryZoneTrigger.class);

        addEntry(DeliveryZoneTrigger.Properties.DELIVERY_ZONE, new ObjectRefFieldType(DeliveryZone.class), "The Delivery Zone must be in for the trigger to be activate");
    }
}
