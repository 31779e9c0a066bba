/*
 * Registers InventoryProfile as "Menu Profile" with no field entries, and shows each profile by
 * its label property.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;

import ordermate.database.inventory.InventoryProfile;

public class MenuProfileTemplate extends ObjectTemplate {

	public MenuProfileTemplate() {
		super("Menu Profile", InventoryProfile.class);
		setObjectTextProp("label");
	}

}
