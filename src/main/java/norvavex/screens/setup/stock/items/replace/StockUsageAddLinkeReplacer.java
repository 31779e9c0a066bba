/*
 * Swaps the stock item used by a plus add-on, labelling the row with the add-on's label and its
 * add group, then moving the link and saving the add-on.
 */
package norvavex.screens.setup.stock.items.replace;

import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockUsageAddLink;

class StockUsageAddLinkeReplacer extends StockItemReplacer<StockUsageAddLink> {

	public StockUsageAddLinkeReplacer(StockUsageAddLink addLink, StockItem existingStockItem, StockItem replacementStockItem) {
		super(addLink, existingStockItem, replacementStockItem, StockItemReplacerType.INVENTORY_ADD);
	}

	@Override
	public String getDisplayLabel() {
		InventoryAdd invAdd = getItem().getInventoryAdd();
		return invAdd.getLabel() + " (" + invAdd.getAddGroup() + ")";
	}

	@Override
	public void doReplace() {
		InventoryAdd invAdd = getItem().getInventoryAdd();
		invAdd.removeStockLink(getItem());
		// The old link is removed before the new usage is set, and saveChild then stores the
		// add-on with the edited quantity and fixed flag.
		invAdd.setStockUsage(getReplacementStockItem(), new Quantity(getNewQty()), isNewFixedQty(), false);
		invAdd.saveChild();
	}

}
