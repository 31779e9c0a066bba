/*
 * Builds the replacer list for one existing stock item from up to four persistence queries, one
 * per usage kind. Each query wraps every matching link in its replacer type, all sharing the same
 * existing and replacement items. doSearch stores both items in fields before the private query
 * methods read them, so the include setters must be called first, and each call overwrites the
 * previous call's items. Results are appended in a fixed order: menu items, options, pluses,
 * pre-prod ingredients.
 */
package norvavex.screens.setup.stock.items.replace;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.stock.usagelink.StockItemIngredientLink;
import ordermate.database.stock.usagelink.StockUsageAddLink;
import ordermate.database.stock.usagelink.StockUsageOptionLink;

/**
 * Searches for replaceable stock items.  This is essentially an admin tool for replacing a stock item with another.  The search here 
 * searches only for direct usage links to the <code>existingStockItem</code>. <p>
 * The include flags select which kinds of usages (menu items, options, pluses and pre-prod ingredients) are returned.
 */
class StockItemReplacementSearcher {

    /**
     * The flags default to false, so a search before any setter is called returns an empty list.
     */
    private boolean includeStockItems;
    private boolean includeOptions;
    private boolean includePluses;
    private boolean includePreProdIngredients;
    private StockItem existingStockItem;
    private StockItem replacementStockItem;


    /**
     * The replacement item may be null; it is passed into each replacer unchanged.
     */
    public List<StockItemReplacer> doSearch(StockItem existingItem, StockItem replacementItem) {

        this.existingStockItem = existingItem;
        this.replacementStockItem = replacementItem;
        List<StockItemReplacer> itemsList = new ArrayList<StockItemReplacer>();
        if (includeStockItems) {
            itemsList.addAll(getInventoryItems());
        }

        if (includeOptions) {
            itemsList.addAll(getOptionItems());
        }

        if (includePluses) {
            itemsList.addAll(getPlusesItems());
        }

        if (includePreProdIngredients) {
            itemsList.addAll(getPreProdIngredients());
        }

        return itemsList;
    }

    private List<StockItemReplacer> getInventoryItems() {
        List<StockItemReplacer> replaceList = new ArrayList<StockItemReplacer>();
        // Joins each usage link through its inventory item unit to the inventory item, so links
        // whose inventory item is deleted are left out. Only links to the existing stock item are
        // kept.
        ObjectQuery query = Query.select(StockInventoryUsageLink.class).
                linkUsing(StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT, InventoryItemUnit.Properties.ID).
                linkUsing(InventoryItemUnit.Properties.ITEM, InventoryItem.Properties.ID).
                not().deleted(InventoryItem.class).
                equals(StockInventoryUsageLink.Properties.STOCK_ITEM, existingStockItem);
        List<StockInventoryUsageLink> usageList = PersistenceManager.getObjectList(StockInventoryUsageLink.class, query.toString());
        for (StockInventoryUsageLink usage : usageList) {
            replaceList.add(new InventoryUsageLinkReplacer(usage, existingStockItem, replacementStockItem));
        }
        return replaceList;
    }

    private List<StockItemReplacer> getOptionItems() {
        List<StockItemReplacer> replaceList = new ArrayList<StockItemReplacer>();
        // Only option links to the existing item that have an inventory option set are returned.
        ObjectQuery query = Query.select(StockUsageOptionLink.class).
                equals(StockUsageOptionLink.Properties.STOCK_ITEM, existingStockItem).not().
                isNull(StockUsageOptionLink.Properties.INVENTORY_OPTION);
        List<StockUsageOptionLink> modList = PersistenceManager.getObjectList(StockUsageOptionLink.class, query.toString());
        for (StockUsageOptionLink modLink : modList) {
            replaceList.add(new StockUsageOptionReplacer(modLink, existingStockItem, replacementStockItem));
        }
        return replaceList;
    }

    private List<StockItemReplacer> getPlusesItems() {
        List<StockItemReplacer> replaceList = new ArrayList<StockItemReplacer>();
        // Only add links to the existing item that have an inventory add set are returned.
        ObjectQuery query = Query.select(StockUsageAddLink.class).
                equals(StockUsageAddLink.Properties.STOCK_ITEM, existingStockItem).not().
                isNull(StockUsageAddLink.Properties.INVENTORY_ADD);
        List<StockUsageAddLink> modList = PersistenceManager.getObjectList(StockUsageAddLink.class, query.toString());
        for (StockUsageAddLink modLink : modList) {
            replaceList.add(new StockUsageAddLinkeReplacer(modLink, existingStockItem, replacementStockItem));
        }
        return replaceList;
    }

    public void setIncludeStockItems(boolean includeStockItems) {
        this.includeStockItems = includeStockItems;
    }

    public void setIncludeOptions(boolean includeOptions) {
        this.includeOptions = includeOptions;
    }

    public void setIncludePluses(boolean includePluses) {
        this.includePluses = includePluses;
    }

    public void setIncludePreProdIngredients(boolean includePreProdIngredients) {
        this.includePreProdIngredients = includePreProdIngredients;
    }

    private List<StockItemReplacer> getPreProdIngredients() {
        List<StockItemReplacer> replaceList = new ArrayList<StockItemReplacer>();
        // Ingredient links are not filtered further, so a link whose parent stock item is the
        // replacement is still listed. The panel only warns about that case when the row's first
        // column is clicked.
        ObjectQuery query = Query.select(StockItemIngredientLink.class).
                equals(StockItemIngredientLink.Properties.STOCK_ITEM, existingStockItem);
        List<StockItemIngredientLink> ingredientLinkList = PersistenceManager.getObjectList(StockItemIngredientLink.class, query.toString());
        for (StockItemIngredientLink ingredientLink : ingredientLinkList) {
            replaceList.add(new StockPreProdIngredientReplacer(ingredientLink, existingStockItem, replacementStockItem));
        }
        return replaceList;
    }
}
