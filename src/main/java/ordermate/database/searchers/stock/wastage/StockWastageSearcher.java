package ordermate.database.searchers.stock.wastage;

import ordermate.database.reports.stock.wastage.StockWastageReportQuery;
import ordermate.database.searchers.stock.StockUsageSearcher;
import ordermate.database.stock.usage.PersistentStockUsage;
import ordermate.database.stock.usage.StockWastage;

/** Stock wastage by area, stock group, user and date. */
public class StockWastageSearcher extends StockUsageSearcher {

    @Override
    protected Class<? extends PersistentStockUsage> getUsageClass() {
        return StockWastage.class;
    }

    @Override
    protected String[] getSelectValues() {
        return StockWastageReportQuery.selectValues(userName());
    }
}
