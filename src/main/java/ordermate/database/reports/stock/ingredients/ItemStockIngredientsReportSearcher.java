package ordermate.database.reports.stock.ingredients;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import java.util.List;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.reports.ItemIngredients;

/** The menu item units (of a section / profile) with the stock they use. */
public class ItemStockIngredientsReportSearcher {
    private final ObjectSearchFilter<InventoryGroup> inventoryGroupFilter = new ObjectSearchFilter<InventoryGroup>(
            InventoryItem.Properties.MENU_GROUP);
    private final ObjectSearchFilter<InventoryProfile> inventoryProfileFilter = new ObjectSearchFilter<InventoryProfile>(
            InventoryGroup.Properties.PROFILE);

    public ObjectSearchFilter<InventoryGroup> getInventoryGroupFilter() {
        return inventoryGroupFilter;
    }

    public ObjectSearchFilter<InventoryProfile> getInventoryProfileFilter() {
        return inventoryProfileFilter;
    }

    public List<ItemIngredients> search() {
        return ItemIngredients.getItemIngredientsReport(inventoryGroupFilter.getSearchValue(), inventoryProfileFilter.getSearchValue());
    }
}
