/*
 * Swaps the stock item used by an inventory option, labelling the row with the option and its
 * group, then moving the link and saving the option.
 */
package norvavex.screens.setup.stock.items.replace;

import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockUsageOptionLink;

class StockUsageOptionReplacer extends StockItemReplacer<StockUsageOptionLink> {

	public StockUsageOptionReplacer(StockUsageOptionLink usageOption, StockItem existingStockItem, StockItem replacementStockItem) {
		super(usageOption, existingStockItem, replacementStockItem, StockItemReplacerType.INVENTORY_OPTION);
	}

	@Override
	public String getDisplayLabel() {
		InventoryOption invOption = getItem().getInventoryOption();
		// An option with no group shows as, for example, "Large (Unknown)" rather than failing on
		// the missing group.
		if (invOption.getOptionGroup() != null) {
			return invOption.getLabel() + " (" + invOption.getOptionGroup().getLabel() + ")";
		}

		return invOption.getLabel() + " (Unknown)";
	}

	@Override
	public void doReplace() {
		InventoryOption option = getItem().getInventoryOption();
		option.removeStockLink(getItem());
		// Drops the old link before adding the replacement with the edited quantity and fixed
		// flag.
		option.setStockUsage(getReplacementStockItem(), new Quantity(getNewQty()), isNewFixedQty(), false);
		option.saveChild();
	}
}
