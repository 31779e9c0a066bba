/*
 * Describes terminal locations to the admin kit, showing each by its label property and taking the
 * full list from TerminalLocation.getTerminalLocations().
 */
package norvavex.adminkit.templates;

import java.util.List;

import norvavex.adminkit.ObjectTemplate;

import ordermate.database.hardware.TerminalLocation;

public class TerminalLocationTemplate extends ObjectTemplate {
	
	public TerminalLocationTemplate() {
		super("Terminal Location", TerminalLocation.class);

		setObjectTextProp(TerminalLocation.Properties.LABEL);
	}

	// Returns all terminal locations
	public List getObjectList() { return TerminalLocation.getTerminalLocations(); }
}
