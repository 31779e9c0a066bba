/*
 * Swaps the stock item used by one inventory item unit's usage link. doReplace first sets the
 * existing item's usage to zero quantity, keeping the link's own fixed and removable flags. It
 * then sets the replacement's usage with the new quantity, fixed flag and newRemovable, and saves
 * the unit. The display label pairs the inventory item's label with its menu group.
 */
package norvavex.screens.setup.stock.items.replace;

import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

class InventoryUsageLinkReplacer extends StockItemReplacer<StockInventoryUsageLink> {

    /**
     * Removable flag for the replacement's usage. It starts as the link's current flag and can be
     * changed through setNewRemovable before doReplace runs.
     */
    private boolean newRemovable;

    public InventoryUsageLinkReplacer(StockInventoryUsageLink usageLink, StockItem existingStockItem, StockItem replacementStockItem) {
        super(usageLink, existingStockItem, replacementStockItem, StockItemReplacerType.MENU_ITEM);
        this.newRemovable = usageLink.isRemovable();
    }

    @Override
    public String getDisplayLabel() {
        InventoryItem invItem = getItem().getInventoryItemUnit().getItem();
        return invItem.getLabel() + " (" + invItem.getMenuGroup()+ ")";
    }

    /**
     * @return the newRemovable
     */
    public boolean isNewRemovable() {
        return newRemovable;
    }

    /**
     * @param newRemovable the newRemovable to set
     */
    public void setNewRemovable(boolean newRemovable) {
        this.newRemovable = newRemovable;
    }

    @Override
    public void doReplace() {
        InventoryItemUnit itemUnit = getItem().getInventoryItemUnit();
        itemUnit.setStockUsage(getExistingStockItem(), Quantity.ZERO(), getItem().isFixedQuantity(), getItem().isRemovable());
        itemUnit.setStockUsage(getReplacementStockItem(), new Quantity(getNewQty()), isNewFixedQty(), newRemovable);
        itemUnit.saveChild();
    }
}
