/*
 * Defines the limited purchase trigger form: how many times the trigger may be active, and an
 * entry referencing the PriceLevel whose purchases are limited.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;

import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.triggers.LimitedPurchaseTrigger;

public class LimitedPurchaseTemplate extends TriggerTemplate {

    public LimitedPurchaseTemplate() {
        super("Limited Purchase Trigger", LimitedPurchaseTrigger.class);

        // The count is an integer field built with the arguments 1, 1000 and 1.
        addEntry(LimitedPurchaseTrigger.Properties.NUMBER_OF_TIMES, new IntFieldType(1, 1000, 1), "Number of time this trigger can be active");
        addEntry(LimitedPurchaseTrigger.Properties.PRICE_LEVEL, new ObjectRefFieldType(PriceLevel.class), "The price level to limit purchase from");
    }
}
