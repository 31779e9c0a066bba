/*
 * Describes how a menu item unit is shown and edited in the admin kit, as a list of labelled
 * entries bound to InventoryItemUnit properties. Only the stock usage list is editable; the name,
 * portion, size, cost and usage summary are read-only. MenuOptionTemplate reuses the usage
 * constants below, so renaming them changes both editors.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.types.KVPairFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.setup.stock.units.UnitsUsageEditorPanel;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.stock.StockItem;
import ordermate.internationalization.Internationalization;

public class MenuItemUnitTemplate extends ObjectTemplate {

	/**
	 * This must stay declared before COST because static fields initialise in textual order. If it
	 * were placed after COST, COST would read null and become "Cost Ex null".
	 */
	private static final String GST = Internationalization.getLiteralFor("GST");
	public static final String NAME = "Name";
	public static final String STOCK_USAGE = "Stock Usage";
	public static final String PORTION = "Portion";
	public static final String SIZE = "Size";
	public static final String COST = "Cost Ex " + GST;
	public static final String USAGE_QUANTITY = "Usage Qty";
	public static final String STOCK_USAGE_STOCK_USED = "Stock Used";
	public static final String STOCK_USAGE_QUANTITY_USED = "Quantity Used";

	public MenuItemUnitTemplate() {
		super("Menu Item Unit", InventoryItemUnit.class);
		setObjectTextProp("label");

		addReadOnlyEntry(NAME, new StringFieldType(), "itemLabel",
				"The name of the item");

		// Each stock usage pair links one StockItem, picked through StockItemSearchPanel, to a
		// quantity. The anonymous subclass only overrides getValueName to return "Ingredients",
		// which MenuOptionTemplate's otherwise matching field does not do.
		addEntry(
				STOCK_USAGE,
				new KVPairFieldType("ingredient link", new ObjectRefFieldType(
						StockItem.class, false, false, false,
						StockItemSearchPanel.class),
						STOCK_USAGE_STOCK_USED,
						"The type of stock used.", new QuantityFieldType(0.0,
								9999999.0, 1.0), STOCK_USAGE_QUANTITY_USED,
						"The quantity used for each item sold.",
						UnitsUsageEditorPanel.class) {
					public String getValueName() {
						return "Ingredients";
					}
				},
				"stockUsage",
				"The quantity of stock used, for various stock types. ");

		addReadOnlyEntry(PORTION, new StringFieldType(), "portionLabel",
				"The portion of the item, eg. 'Whole' or 'Half'");

		addReadOnlyEntry(SIZE, new StringFieldType(), "sizeLabel",
				"The size of the item, eg. 'Main' or 'Entree'");

		addReadOnlyEntry(COST, new PriceFieldType(0.0, 999999999.0, 0.0),
				"ingredientCostExTax", "The cost of this item.");

		addReadOnlyEntry(USAGE_QUANTITY, new StringFieldType(),
				"stockUsageDescString",
				"A brief description of the stock usage.");

	}

}
