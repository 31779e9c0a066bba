/*
 * Extends the base trigger form with a shift picker whose choices are the labels of the
 * ConfigShift records loaded when the template is constructed.
 */
package norvavex.adminkit.templates;

import java.util.List;

import norvavex.adminkit.types.EnumFieldType;

import ordermate.database.inventory.triggers.ShiftTrigger;
import ordermate.database.misc.ConfigShift;

public class ShiftTriggerTemplate extends TriggerTemplate {

	public ShiftTriggerTemplate() {
		super("Shift Trigger", ShiftTrigger.class);
		// The list is read once here, so shifts added later appear only in a newly built template.
		// An empty list yields a picker with no choices.
		List allConfigShifts = ConfigShift.getAllConfigShifts();
		String shiftNames[] = new String[allConfigShifts.size()];
		for (int i = 0; i < allConfigShifts.size(); i++) {
			shiftNames[i] = ((ConfigShift)allConfigShifts.get(i)).getLabel();
		}
		norvavex.adminkit.Enum enumeratedShifts = new norvavex.adminkit.Enum("Shift",shiftNames);
		addEntry(ShiftTrigger.Properties.SHIFT, new EnumFieldType(enumeratedShifts), "The name of the shift that this trigger should be active on");

	}

}
