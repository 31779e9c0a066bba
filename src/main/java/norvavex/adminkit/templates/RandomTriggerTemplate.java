/*
 * Extends the base trigger form with one probability field, a double between 0 and 100 that starts
 * at 10.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.DoubleFieldType;

import ordermate.database.inventory.triggers.RandomTrigger;

public class RandomTriggerTemplate extends TriggerTemplate {

	public RandomTriggerTemplate() {
		super("Random", RandomTrigger.class);
		addEntry(RandomTrigger.Properties.PROBABILITY, new DoubleFieldType(0.0, 100.0, 10.0), "The chance of the trigger activating");
	}
}
