/*
 * Extends the base trigger form with one field referencing a SalesLocation. Per its description,
 * the trigger activates only while the terminal is in that location.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.ObjectRefFieldType;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.inventory.triggers.SalesLocationTrigger;

public class SalesLocationTriggerTemplate extends TriggerTemplate {

	public SalesLocationTriggerTemplate() {
		super("Sales Location Trigger", SalesLocationTrigger.class);
		addEntry(SalesLocationTrigger.Properties.LOCATION, new ObjectRefFieldType(SalesLocation.class), "The sales location the terminal must be in for the trigger to activate");
	}

}
