/*
 * Registers InventoryOptionGroup under the name "Option Group" with no field entries, and shows
 * each group by its label property.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;

import ordermate.database.inventory.InventoryOptionGroup;

public class MenuOptionGroupTemplate extends ObjectTemplate {

	public MenuOptionGroupTemplate() {
		super("Option Group", InventoryOptionGroup.class);
		setObjectTextProp("label");
	}

}
