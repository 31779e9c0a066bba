/*
 * Gives InventoryPriceAdjustment a two-field form: the LABEL property, which is also the object's
 * display text, and AMOUNT, which is edited through a DoubleFieldType.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.DoubleFieldType;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.inventory.combos.InventoryFlatPriceCombo;

public class PriceAdjustmentTemplate extends ObjectTemplate {

	public PriceAdjustmentTemplate() {
		super("Price Adjustment", InventoryPriceAdjustment.class);
		setObjectTextProp(InventoryPriceAdjustment.Properties.LABEL);

		addEntry(InventoryPriceAdjustment.Properties.LABEL, "The name of the adjustment");
		addEntry(InventoryPriceAdjustment.Properties.AMOUNT, new DoubleFieldType(), "Amount");
	}

	public Object createNewObject() {
		return new InventoryFlatPriceCombo();
	}

}
