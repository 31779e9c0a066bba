/*
 * Builds the editing form for time triggers: a start and end time, one flag per weekday and one
 * per month, after the name, negate and override fields inherited from TriggerTemplate.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.TimeFieldType;

import ordermate.database.inventory.triggers.TimeTrigger;

public class TimeTriggerTemplate extends TriggerTemplate {

	public TimeTriggerTemplate() {
		// The superclass constructor adds its three entries first, so they always come before the
		// time fields in entry order.
		super("Time Trigger", TimeTrigger.class);

		addEntry(TimeTrigger.Properties.START_TIME, new TimeFieldType(), "The time the trigger will become active");
		// END_TIME is read from TimeTrigger itself rather than from TimeTrigger.Properties like
		// every other key in this constructor.
		addEntry(TimeTrigger.END_TIME, new TimeFieldType(), "The time the trigger will become inactive");

		// These two-argument entries give no field type, unlike the start and end time entries
		// above.
		addEntry(TimeTrigger.Properties.MONDAY, "Will the trigger activate on Monday");
		addEntry(TimeTrigger.Properties.TUESDAY, "Will the trigger activate on Tuesday");
		addEntry(TimeTrigger.Properties.WEDNESDAY, "Will the trigger activate on Wednesday");
		addEntry(TimeTrigger.Properties.THURSDAY, "Will the trigger activate on Thursday");
		addEntry(TimeTrigger.Properties.FRIDAY, "Will the trigger activate on Friday");
		addEntry(TimeTrigger.Properties.SATURDAY, "Will the trigger activate on Saturday");
		addEntry(TimeTrigger.Properties.SUNDAY, "Will the trigger activate on Sunday");

		addEntry(TimeTrigger.Properties.JANUARY, "Will the trigger be active in January");
		addEntry(TimeTrigger.Properties.FEBUARY, "Will the trigger be active in Febuary");
		addEntry(TimeTrigger.Properties.MARCH, "Will the trigger be active in March");
		addEntry(TimeTrigger.Properties.APRIL, "Will the trigger be active in April");
		addEntry(TimeTrigger.Properties.MAY, "Will the trigger be active in May");
		addEntry(TimeTrigger.Properties.JUNE, "Will the trigger be active in June");
		addEntry(TimeTrigger.Properties.JULY, "Will the trigger be active in July");
		addEntry(TimeTrigger.Properties.AUGUST, "Will the trigger be active in August");
		addEntry(TimeTrigger.Properties.SEPTEMBER, "Will the trigger be active in September");
		addEntry(TimeTrigger.Properties.OCTOBER, "Will the trigger be active in October");
		addEntry(TimeTrigger.Properties.NOVEMBER, "Will the trigger be active in November");
		addEntry(TimeTrigger.Properties.DECEMBER, "Will the trigger be active in December");
	}

	// Creates Time Triggers
	public Object createNewObject() { return new TimeTrigger(); }
}
