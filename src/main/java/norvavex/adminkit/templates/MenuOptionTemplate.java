/*
 * Lets an admin edit an InventoryOption's label and its stock usage, which is a list pairing
 * StockItem references with the quantity used for each item sold. The pair captions come from
 * MenuItemUnitTemplate so both screens read the same, while OptionsUsageEditorPanel edits the list
 * here.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.types.KVPairFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.setup.stock.options.OptionsUsageEditorPanel;

import ordermate.database.inventory.InventoryOption;
import ordermate.database.stock.StockItem;

public class MenuOptionTemplate extends ObjectTemplate {

    public static final String NAME = "Name";
    public static final String STOCK_USAGE = "Stock Usage";

    public MenuOptionTemplate() {
        super("Option", InventoryOption.class);
        setObjectTextProp("label");

        // Name is bound to the same label property that is set as the object's display text, so
        // renaming an option also changes its displayed text.
        addEntry(NAME, new StringFieldType(), "label");

        addEntry(STOCK_USAGE, new KVPairFieldType("ingredient link", new ObjectRefFieldType(StockItem.class, false, false, false, StockItemSearchPanel.class),
                MenuItemUnitTemplate.STOCK_USAGE_STOCK_USED, "The type of stock used.", new QuantityFieldType(0.0, 9999999.0, 1.0),
                MenuItemUnitTemplate.STOCK_USAGE_QUANTITY_USED, "The quantity used for each item sold.", OptionsUsageEditorPanel.class), "stockUsage",
                "The quantity of stock used, for various stock types. ");

    }

}
