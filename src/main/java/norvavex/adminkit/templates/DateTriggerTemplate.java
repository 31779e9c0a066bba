/*
 * Defines the date trigger form, titled Category, with start and end time and start and end date
 * entries that use their default field types.
 */
package norvavex.adminkit.templates;

import ordermate.database.inventory.triggers.DateTrigger;

public class DateTriggerTemplate extends TriggerTemplate {

    public DateTriggerTemplate() {
        super("Category", DateTrigger.class);

        addEntry(DateTrigger.Properties.START_TIME_AS_TIME, "The time the trigger will become active");
        // END_TIME is taken from DateTrigger directly, not from its Properties.
        addEntry(DateTrigger.END_TIME, "The time the trigger will become inactive");
        addEntry(DateTrigger.Properties.START_DATE, "The date the trigger will become active");
        addEntry(DateTrigger.Properties.END_DATE, "The date the trigger will be active until");
    }
}
