package ordermate.database.searchers.stock;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

/**
 * Searches the links of menu item units to the stock they use (liquorfile mapping), by quantity,
 * item unit, stock item, liquorfile id, stock group, menu profile and the area the stock is kept in.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class StockInventoryUsageLinkSearcher extends PropertySearcher<StockInventoryUsageLink> {
    private boolean activeSearchOn;
    private final RangeQuerySearchFilter<Integer> quantityRangeSearch = new RangeQuerySearchFilter<Integer>(
            StockInventoryUsageLink.Properties.QUANTITY);
    private final ISingleValueSearchFilter<String> liquorfileIdSearch = (ISingleValueSearchFilter) new TextSearchFilter(
            StockInventoryUsageLink.Properties.LIQUORFILE_ID);
    private final ObjectSearchFilter<String> inventoryItemUnitSearch = new ObjectSearchFilter<String>(InventoryItem.Properties.LABEL) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT)
                    .linkUsing(InventoryItemUnit.Properties.ITEM)
                    .wherePropertyLike(InventoryItem.Properties.LABEL, "%" + getSearchValue() + "%") : query;
        }
    };
    private final ObjectSearchFilter<String> stockItemSearch = new ObjectSearchFilter<String>(StockItem.Properties.LABEL) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(StockInventoryUsageLink.Properties.STOCK_ITEM)
                    .wherePropertyLike(StockItem.Properties.LABEL, "%" + getSearchValue() + "%") : query;
        }
    };
    private final ObjectSearchFilter<StockGroup> stockGroupSearch = new ObjectSearchFilter<StockGroup>(StockItem.Properties.STOCK_GROUP) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(StockInventoryUsageLink.Properties.STOCK_ITEM)
                    .equals(StockItem.Properties.STOCK_GROUP, getSearchValue()) : query;
        }
    };
    private final ObjectSearchFilter<InventoryProfile> profileSearch = new ObjectSearchFilter<InventoryProfile>(InventoryGroup.Properties.PROFILE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT)
                    .linkUsing(InventoryItemUnit.Properties.ITEM).linkUsing(InventoryItem.Properties.MENU_GROUP)
                    .equals(InventoryGroup.Properties.PROFILE, getSearchValue()) : query;
        }
    };
    /** Whether the stock item is allowed (stocked) in an area: value "1" with {@link #getAreaSearch()}. */
    private final ObjectSearchFilter<String> stockableAreaSearch = new ObjectSearchFilter<String>(StockOnHand.Properties.STOCK_ALLOWED);
    private final ObjectSearchFilter<StockArea> areaSearch = new ObjectSearchFilter<StockArea>(StockOnHand.Properties.STOCK_AREA) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (!hasSearchValue()) {
                return query;
            }
            query.linkUsing(StockInventoryUsageLink.Properties.STOCK_ITEM, StockOnHand.Properties.STOCK_ITEM)
                    .equals(StockOnHand.Properties.STOCK_AREA, getSearchValue());
            if (stockableAreaSearch.hasSearchValue()) {
                query.equals(StockOnHand.Properties.STOCK_ALLOWED, "1".equals(stockableAreaSearch.getSearchValue()));
            }
            return query;
        }
    };

    public StockInventoryUsageLinkSearcher() {
        super(StockInventoryUsageLink.class);
        addSearchFilter(quantityRangeSearch);
        addSearchFilter(liquorfileIdSearch);
        addSearchFilter(inventoryItemUnitSearch);
        addSearchFilter(stockItemSearch);
        addSearchFilter(stockGroupSearch);
        addSearchFilter(profileSearch);
        addSearchFilter(areaSearch);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        ObjectQuery q = Query.select(StockInventoryUsageLink.class);
        if (activeSearchOn) {
            q.linkUsing(StockInventoryUsageLink.Properties.STOCK_ITEM).active(StockItem.class);
        }
        return q;
    }

    /** Only links of active stock items. */
    public void setActiveSearchOn(boolean on) {
        activeSearchOn = on;
    }

    public RangeQuerySearchFilter<Integer> getQuantityRangeSearch() {
        return quantityRangeSearch;
    }

    public ISingleValueSearchFilter<String> getLiquorfileIdSearch() {
        return liquorfileIdSearch;
    }

    public ObjectSearchFilter<String> getInventoryItemUnitSearch() {
        return inventoryItemUnitSearch;
    }

    public ObjectSearchFilter<String> getStockItemSearch() {
        return stockItemSearch;
    }

    public ObjectSearchFilter<StockGroup> getStockGroupSearch() {
        return stockGroupSearch;
    }

    public ObjectSearchFilter<InventoryProfile> getProfileSearch() {
        return profileSearch;
    }

    public ObjectSearchFilter<String> getStockableAreaSearch() {
        return stockableAreaSearch;
    }

    public ObjectSearchFilter<StockArea> getAreaSearch() {
        return areaSearch;
    }
}
