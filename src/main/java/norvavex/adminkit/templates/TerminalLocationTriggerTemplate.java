/*
 * Adds to the shared trigger fields one reference field that lets a terminal location trigger
 * point at a TerminalLocation object.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.ObjectRefFieldType;

import ordermate.database.hardware.TerminalLocation;
import ordermate.database.inventory.triggers.TerminalLocationTrigger;

public class TerminalLocationTriggerTemplate extends TriggerTemplate {

	public TerminalLocationTriggerTemplate() {
		super("Terminal Location Trigger", TerminalLocationTrigger.class);

		addEntry(TerminalLocationTrigger.Properties.LOCATION, new ObjectRefFieldType(TerminalLocation.class), "The location the terminal must be in for the trigger to activate");
	}

}
