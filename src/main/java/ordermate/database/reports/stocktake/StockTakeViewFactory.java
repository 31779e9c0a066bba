package ordermate.database.reports.stocktake;

import ordermate.database.searchers.stock.stocktake.StockTakeAggregateType;

/** The view for a way of adding up stocktake entries. */
public class StockTakeViewFactory {

    public StockTakeView makeView(StockTakeAggregateType type) {
        if (type == StockTakeAggregateType.StockItem) {
            return StockTakeView.BY_ITEM;
        }
        if (type == StockTakeAggregateType.StockGroup) {
            return StockTakeView.BY_GROUP;
        }
        return StockTakeView.NORMAL_VIEW;
    }
}
