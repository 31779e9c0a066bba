/*
 * Defines the items-ordered trigger form: one entry sets whether all items or any item ordered
 * activates the trigger. Two flags choose which sale items it considers.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.EnumFieldType;

import ordermate.database.inventory.triggers.ItemsOrderedTypeTrigger;

public class ItemsOrderedTriggerTemplate extends TriggerTemplate {

    public ItemsOrderedTriggerTemplate() {
        super("Items Ordered Trigger", ItemsOrderedTypeTrigger.class);

        // Only ALL_ITEMS and ANY_ITEMS are offered as activation types.
        norvavex.adminkit.Enum activationEnum = new norvavex.adminkit.Enum("TriggerActivation",
            new ItemsOrderedTypeTrigger.ItemOrderTriggerActivationType[]{
                ItemsOrderedTypeTrigger.ItemOrderTriggerActivationType.ALL_ITEMS,
                ItemsOrderedTypeTrigger.ItemOrderTriggerActivationType.ANY_ITEMS});

        // Shown as a combo box with ANY_ITEMS preselected.
        addEntry(ItemsOrderedTypeTrigger.Properties.ACTIVATION_TYPE, new EnumFieldType(activationEnum, EnumFieldType.STYLE_COMBO, ItemsOrderedTypeTrigger.ItemOrderTriggerActivationType.ANY_ITEMS), "Activation of the trigger, all items or any item ordered.");
        // Both flag entries start as false; the first widens the check to saved and unsaved items,
        // the second narrows it to saved but unprinted items.
        addEntry(ItemsOrderedTypeTrigger.Properties.INCLUDE_SAVED_ITEMS, new BoolFieldType(false), "Checking, the trigger will consider both saved and unsaved sale items.");
        addEntry(ItemsOrderedTypeTrigger.Properties.ONLY_SAVED_NOT_PRINTED, new BoolFieldType(false), "Checking, the trigger will consider only saved and not printed sale items.");
    }
}
