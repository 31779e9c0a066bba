package ordermate.database.reports.stock.onhand;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import au.com.ordermate.sql.queries.SelectQuery;

import java.util.List;

import ordermate.database.queries.stock.StockOnHandQueries;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;

/** Stock on hand by stock groups and area, optionally grouped by stock group. */
public class StockOnHandSearcher {
    private final ObjectSearchFilter<List<StockGroup>> groupFilter = new ObjectSearchFilter<List<StockGroup>>(StockItem.Properties.STOCK_GROUP);
    private final ObjectSearchFilter<StockArea> areaFilter = new ObjectSearchFilter<StockArea>(StockOnHand.Properties.STOCK_AREA);
    private final ObjectSearchFilter<Boolean> groupedFilter = new ObjectSearchFilter<Boolean>(StockItem.Properties.STOCK_GROUP);

    public ObjectSearchFilter<List<StockGroup>> getGroupFilter() {
        return groupFilter;
    }

    public ObjectSearchFilter<StockArea> getAreaFilter() {
        return areaFilter;
    }

    public ObjectSearchFilter<Boolean> getGroupedFilter() {
        return groupedFilter;
    }

    /** The stock on hand detail query for the current groups, area and grouping. */
    public SelectQuery getQuery() {
        // as it is: the table reads its columns as "table.column", which a derived table around it would not give
        return StockOnHandQueries.Reports.GetStockOnHandDetail.getQuery(groupFilter.getSearchValue(), areaFilter.getSearchValue(),
                groupedFilter.getSearchValue()).getSelectQuery();
    }
}
