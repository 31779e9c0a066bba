/*
 * Defines the Menu Item form for inventory items, with label, sequence, system state, colors and
 * ingredient icon entries, searched through the inventory group search panel.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.InventoryGroupSearchPanel;
import norvavex.adminkit.types.ColorFieldType;
import norvavex.adminkit.types.EnumFieldType;
import norvavex.adminkit.types.IntFieldType;

import ordermate.database.inventory.InventoryItem;

public class MenuItemTemplate extends ObjectTemplate {


    public MenuItemTemplate() {
        super("Menu Item", InventoryItem.class);

        setObjectTextProp("label");
        // The label entry uses its default field type and an empty help text.
        addEntry(InventoryItem.Properties.LABEL, "");
        // Sequence gets its visible label and property name from the SEQUENCE property instead of
        // passing the property itself.
        addEntry(InventoryItem.Properties.SEQUENCE.getUserVisibleLabel(),  new IntFieldType(),InventoryItem.Properties.SEQUENCE.getName(), "The menu item sequence");
        // System state offers only the two strings ACTIVE and INACTIVE as choices.
        norvavex.adminkit.Enum states = new norvavex.adminkit.Enum("SystemState", new String[] {"ACTIVE", "INACTIVE" });
        addEntry(InventoryItem.Properties.SYSTEM_STATE, new EnumFieldType(states), "System State");
        // Both color entries use a color field type.
        addEntry(InventoryItem.Properties.BACKGROUND_COLOR, new ColorFieldType(), "The background color to set this inventory item to");
        addEntry(InventoryItem.Properties.FOREGROUND_COLOR, new ColorFieldType(), "The foreground color to set this inventory item to");
        addEntry(InventoryItem.Properties.INGREDIENT_ICON, "URL of an ingredient icon");

        setSelectPanelClass(InventoryGroupSearchPanel.class);
    }
}
