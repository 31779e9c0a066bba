/*
 * Defines inventory groups as Menu Section objects whose children come from subGroups, labelled by
 * LABEL.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;

import ordermate.database.inventory.InventoryGroup;

public class MenuGroupTemplate extends ObjectTemplate {

    public MenuGroupTemplate() {
        super("Menu Section", InventoryGroup.class);
        setChildProperty("subGroups");
        setObjectTextProp(InventoryGroup.Properties.LABEL);
    }
}
