/*
 * Registers the default trigger under the title Default Trigger with no entries.
 */
package norvavex.adminkit.templates;

import ordermate.database.inventory.triggers.DefaultTrigger;

public class DefaultTriggerTemplate extends TriggerTemplate {

    public DefaultTriggerTemplate() {
        super("Default Trigger", DefaultTrigger.class);
    }
}
