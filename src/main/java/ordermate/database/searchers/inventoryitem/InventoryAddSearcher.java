package ordermate.database.searchers.inventoryitem;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockUsageAddLink;

/** Searches pluses by group, name and the stock item they use. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class InventoryAddSearcher extends PropertySearcher<InventoryAdd> {
    private final ObjectSearchFilter<InventoryAddGroup> plusGroupFilter = new ObjectSearchFilter<InventoryAddGroup>(
            InventoryAdd.Properties.ADD_GROUP);
    private final ISingleValueSearchFilter<String> plusNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            InventoryAdd.Properties.LABEL);
    /** Pluses that use a stock item whose name contains the text. */
    private final ObjectSearchFilter<String> stockItemFilter = new ObjectSearchFilter<String>(StockItem.Properties.LABEL) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(StockUsageAddLink.Properties.INVENTORY_ADD, InventoryAdd.Properties.ID)
                    .linkUsing(StockUsageAddLink.Properties.STOCK_ITEM)
                    .wherePropertyLike(StockItem.Properties.LABEL, "%" + getSearchValue() + "%")
                    .groupBy(InventoryAdd.Properties.ID) : query;
        }
    };

    public InventoryAddSearcher() {
        super(InventoryAdd.class);
        addSearchFilter(plusGroupFilter);
        addSearchFilter(plusNameFilter);
        addSearchFilter(stockItemFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(InventoryAdd.Properties.SEQUENCE).orderBy(InventoryAdd.Properties.LABEL);
    }

    public ObjectSearchFilter<InventoryAddGroup> getPlusGroupFilter() {
        return plusGroupFilter;
    }

    public ISingleValueSearchFilter<String> getPlusNameFilter() {
        return plusNameFilter;
    }

    public ObjectSearchFilter<String> getStockItemFilter() {
        return stockItemFilter;
    }
}
