package ordermate.database.searchers.stock;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.PreProdConsumeUsage;

/** Searches the stock consumed by pre-production by date, area, user and stock group. */
public class PreProdConsumeUsageSearcher extends PropertySearcher<PreProdConsumeUsage> {
    private final DateRangeSearchFilter creationDateRangeFilter = new DateRangeSearchFilter(
            PreProdConsumeUsage.Properties.CREATION_DATE, SQLDateType.DATE);
    private final ObjectSearchFilter<StockArea> stockAreaFilter = new ObjectSearchFilter<StockArea>(PreProdConsumeUsage.Properties.STOCK_AREA);
    private final MultiOptionSearchFilter userFilter = new MultiOptionSearchFilter(PreProdConsumeUsage.Properties.USER);
    private final ObjectSearchFilter<StockGroup> stockGroupFilter = new ObjectSearchFilter<StockGroup>(StockItem.Properties.STOCK_GROUP) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(PreProdConsumeUsage.Properties.STOCK_ITEM)
                    .equals(StockItem.Properties.STOCK_GROUP, getSearchValue()) : query;
        }
    };

    public PreProdConsumeUsageSearcher() {
        super(PreProdConsumeUsage.class);
        addSearchFilter(creationDateRangeFilter);
        addSearchFilter(stockAreaFilter);
        addSearchFilter(userFilter);
        addSearchFilter(stockGroupFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(PreProdConsumeUsage.Properties.CREATION_DATE, false);
    }

    public DateRangeSearchFilter getCreationDateRangeFilter() {
        return creationDateRangeFilter;
    }

    public ObjectSearchFilter<StockArea> getStockAreaFilter() {
        return stockAreaFilter;
    }

    public MultiOptionSearchFilter getUserFilter() {
        return userFilter;
    }

    public ObjectSearchFilter<StockGroup> getStockGroupFilter() {
        return stockGroupFilter;
    }
}
