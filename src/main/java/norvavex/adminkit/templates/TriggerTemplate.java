/*
 * Supplies the base form that trigger templates build on: it labels objects by their LABEL
 * property, adds name, negate and can-override fields, and wires in TriggerEditor and
 * TriggerSearchPanel.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.TriggerSearchPanel;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.setup.menu.triggers.TriggerEditor;

import ordermate.database.inventory.triggers.AbstractTrigger;

public class TriggerTemplate extends ObjectTemplate {

	// Constants
	public static final String NAME = "Name", NEGATE = "Negate", OVERRIDE = "Can Override";

	// Parameterised Constructor
	public TriggerTemplate(String templateName, Class type) {
		super(templateName, type);

		setObjectTextProp(AbstractTrigger.Properties.LABEL);

		// These entries are added before any subclass constructor body runs, so a subclass's own
		// fields always follow these three.
		addEntry(TriggerTemplate.NAME, new StringFieldType("", false) , "label", "The triggers level name");
		addEntry(TriggerTemplate.NEGATE, new BoolFieldType(false), "negate", "Checking will reverse the logic");
		addEntry(TriggerTemplate.OVERRIDE, new BoolFieldType(false), "canOverride", "Checking will allow the user to override the activation");

		// Set the edit and select panel classes
		setEditPanelClass(TriggerEditor.class);
		setSelectPanelClass(TriggerSearchPanel.class);
	}
}
