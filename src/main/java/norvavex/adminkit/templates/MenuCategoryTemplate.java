/*
 * Defines inventory categories under the title Menu Category, labelled by the label property, with
 * the name property edited as a string field.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.inventory.InventoryCategory;

public class MenuCategoryTemplate extends ObjectTemplate {
    public static final String NAME = "Name";

    public MenuCategoryTemplate() {
        super("Menu Category", InventoryCategory.class);

        setObjectTextProp("label");

        addEntry(NAME, new StringFieldType("", false), "name", "The name of the category.");
    }
}
