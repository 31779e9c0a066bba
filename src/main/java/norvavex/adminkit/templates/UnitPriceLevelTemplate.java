/*
 * Describes unit price levels with three entries, the price and the loyalty points gained and
 * needed to redeem, and edits them through UnitPriceLevelEditor.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.screens.setup.menu.prices.UnitPriceLevelEditor;

import ordermate.database.inventory.UnitPriceLevel;

public class UnitPriceLevelTemplate extends ObjectTemplate {

	public UnitPriceLevelTemplate() {
		// No object text property is set here, unlike the trigger and user templates.
		super("Unit Price Level", UnitPriceLevel.class);

		addEntry(UnitPriceLevel.Properties.PRICE, "Price of the unit at this price level");
		addEntry(UnitPriceLevel.Properties.LOYALTY_ADD, "Loylaty points gained when ordering the item");
		addEntry(UnitPriceLevel.Properties.LOYALTY_REDEEM, "Loylaty points needed to redeem the item");
		
		setEditPanelClass(UnitPriceLevelEditor.class);
	}

}
