package ordermate.database.searchers.stock.stocktake;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.StockTakeEntry;

/**
 * The entries of one stocktake, by area and stock group, optionally only recorded / not recorded /
 * with variance, and optionally added up per stock item or stock group.
 */
public class StockTakeSearcher extends PropertySearcher<StockTakeEntry> {
    private StockTakeAggregateType aggregateType = StockTakeAggregateType.None;
    private final ObjectSearchFilter<StockTake> stockTakeSearch = new ObjectSearchFilter<StockTake>(StockTakeEntry.Properties.STOCK_TAKE);
    private final ObjectSearchFilter<StockArea> stockAreaSearch = new ObjectSearchFilter<StockArea>(StockTakeEntry.Properties.STOCK_AREA);
    private final MultiOptionSearchFilter stockGroupSearch = new MultiOptionSearchFilter(StockItem.Properties.STOCK_GROUP) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.wherePropertyIn(StockItem.Properties.STOCK_GROUP, getSelectedOptions()) : query;
        }
    };
    private final ObjectSearchFilter<Boolean> recordedSearch = new ObjectSearchFilter<Boolean>(StockTakeEntry.Properties.RAW_ACTUAL_QTY) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return Boolean.TRUE.equals(getSearchValue()) ? query.not().isNull(StockTakeEntry.Properties.RAW_ACTUAL_QTY) : query;
        }
    };
    private final ObjectSearchFilter<Boolean> notRecordedSearch = new ObjectSearchFilter<Boolean>(StockTakeEntry.Properties.RAW_ACTUAL_QTY) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return Boolean.TRUE.equals(getSearchValue()) ? query.isNull(StockTakeEntry.Properties.RAW_ACTUAL_QTY) : query;
        }
    };
    /** Entries whose counted quantity differs from the expected one (checked on the loaded rows). */
    private final ObjectSearchFilter<Boolean> varianceSearch = new ObjectSearchFilter<Boolean>(StockTakeEntry.Properties.VARIANCE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return query;
        }
    };

    public StockTakeSearcher() {
        super(StockTakeEntry.class);
        addSearchFilter(stockTakeSearch);
        addSearchFilter(stockAreaSearch);
        addSearchFilter(stockGroupSearch);
        addSearchFilter(recordedSearch);
        addSearchFilter(notRecordedSearch);
        addSearchFilter(varianceSearch);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(StockTakeEntry.class).linkUsing(StockTakeEntry.Properties.STOCK_ITEM)
                .linkUsing(StockItem.Properties.STOCK_GROUP).orderBy(StockGroup.Properties.LABEL).orderBy(StockItem.Properties.LABEL);
    }

    @Override
    public List<StockTakeEntry> search() {
        List<StockTakeEntry> entries = super.search();
        if (Boolean.TRUE.equals(varianceSearch.getSearchValue())) {
            for (Iterator<StockTakeEntry> it = entries.iterator(); it.hasNext();) {
                StockTakeEntry e = it.next();
                double expected = e.getRawExpectedQty() == null ? 0 : e.getRawExpectedQty();
                if (e.getRawActualQty() == null || Math.abs(e.getRawActualQty() - expected) < 0.000001) {
                    it.remove();
                }
            }
        }
        if (aggregateType == null || aggregateType == StockTakeAggregateType.None) {
            return entries;
        }
        Map<Object, StockEntryAggregate> rows = new LinkedHashMap<Object, StockEntryAggregate>();
        for (StockTakeEntry entry : entries) {
            StockItem item = entry.getStockItem();
            Object key = aggregateType == StockTakeAggregateType.StockItem ? item : item == null ? null : item.getStockGroup();
            StockEntryAggregate row = rows.get(key);
            if (row == null) {
                row = new StockEntryAggregate(String.valueOf(key));
                if (aggregateType == StockTakeAggregateType.StockItem) {
                    row.setStockItem(item);
                }
                rows.put(key, row);
            }
            row.add(entry);
        }
        return new ArrayList<StockTakeEntry>(rows.values());
    }

    public void aggregateBy(StockTakeAggregateType type) {
        aggregateType = type;
    }

    public ObjectSearchFilter<StockTake> getStockTakeSearch() {
        return stockTakeSearch;
    }

    public ObjectSearchFilter<StockArea> getStockAreaSearch() {
        return stockAreaSearch;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ISingleValueSearchFilter<Collection<StockGroup>> getStockGroupSearch() {
        return (ISingleValueSearchFilter) stockGroupSearch;
    }

    public ObjectSearchFilter<Boolean> getRecordedSearch() {
        return recordedSearch;
    }

    public ObjectSearchFilter<Boolean> getNotRecordedSearch() {
        return notRecordedSearch;
    }

    public ObjectSearchFilter<Boolean> getVarianceSearch() {
        return varianceSearch;
    }
}
