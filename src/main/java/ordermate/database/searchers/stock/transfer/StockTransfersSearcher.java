package ordermate.database.searchers.stock.transfer;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.reports.stock.transfer.StockTransfersReportQuery;
import ordermate.database.searchers.stock.StockUsageSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.usage.PersistentStockUsage;
import ordermate.database.stock.usage.StockTransfer;

/** Stock transfers by area moved from, area moved to, stock group, user and date. */
public class StockTransfersSearcher extends StockUsageSearcher {
    private final ObjectSearchFilter<StockArea> stockAreaToFilter = new ObjectSearchFilter<StockArea>(
            StockTransfer.Properties.STOCK_AREA_TRANSFER_TO);

    @Override
    protected Class<? extends PersistentStockUsage> getUsageClass() {
        return StockTransfer.class;
    }

    @Override
    protected String[] getSelectValues() {
        return StockTransfersReportQuery.selectValues(userName());
    }

    public ObjectSearchFilter<StockArea> getStockAreaFromFilter() {
        return getStockAreaFilter();
    }

    public ObjectSearchFilter<StockArea> getStockAreaToFilter() {
        return stockAreaToFilter;
    }

    @Override
    public SelectQuery getQuery() {
        SelectQuery q = super.getQuery();
        addIdWhere(q, PersistenceManager.getPersistenceMetaData().getQualifiedColumn(StockTransfer.Properties.STOCK_AREA_TRANSFER_TO),
                stockAreaToFilter.getSearchValue());
        return q;
    }
}
