package ordermate.database.searchers.stock.adjustment;

import ordermate.database.reports.stock.adjustment.StockAdjustmentReportQuery;
import ordermate.database.searchers.stock.StockUsageSearcher;
import ordermate.database.stock.usage.PersistentStockUsage;
import ordermate.database.stock.usage.StockAdjustment;

/** Stock on hand adjustments by area, stock group, user and date. */
public class StockAdjustmentSearcher extends StockUsageSearcher {

    @Override
    protected Class<? extends PersistentStockUsage> getUsageClass() {
        return StockAdjustment.class;
    }

    @Override
    protected String[] getSelectValues() {
        return StockAdjustmentReportQuery.selectValues(userName());
    }
}
