/*
 * Defines how a composite trigger is edited: one entry picks whether all or any child triggers
 * must be active, and another holds the list of child triggers.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.ArrayFieldType;
import norvavex.adminkit.types.BusinessObjectType;
import norvavex.adminkit.types.EnumFieldType;

import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.CompositeTrigger;
import ordermate.database.inventory.triggers.DefaultTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

public class CompositeTriggerTemplate extends TriggerTemplate {

    public CompositeTriggerTemplate() {
        super("Composite Trigger", CompositeTrigger.class);

        // Only the ALL_TRIGGERS and ANY_TRIGGERS strategies are offered as choices.
        norvavex.adminkit.Enum triggerEnum = new norvavex.adminkit.Enum("TriggerActivation", new TriggerActivationStrategy[] {TriggerActivationStrategy.ALL_TRIGGERS, TriggerActivationStrategy.ANY_TRIGGERS });
        // Shown as vertical radio buttons with ANY_TRIGGERS preselected.
        addEntry(CompositeTrigger.Properties.COMPOSITE_TYPE, new EnumFieldType(triggerEnum, EnumFieldType.STYLE_RADIO_VERT, TriggerActivationStrategy.ANY_TRIGGERS), "Which child triggers need to be active for this trigger to activate");
        // Each array element is a business object of type AbstractTrigger, built with
        // DefaultTrigger.class as the second class argument.
        addEntry(CompositeTrigger.Properties.TRIGGERS,
                new ArrayFieldType(new BusinessObjectType(AbstractTrigger.class, DefaultTrigger.class)),
                "List of triggers that make up this composite trigger");
    }
}
