package ordermate.database.reports.stocktake;

import ordermate.database.searchers.stock.stocktake.StockTakeSearcher;
import ordermate.database.stock.StockTake;

/** The stocktake report of the last saved stocktake (for emailing). */
public class StockTakeReportMaker extends StockTakeReportProvider {

    public StockTakeReportMaker() {
        super(true, StockTakeView.NORMAL_VIEW, lastStockTake());
    }

    private static StockTakeSearcher lastStockTake() {
        StockTakeSearcher searcher = new StockTakeSearcher();
        StockTake take = StockTake.getLastSavedStockTake();
        searcher.getStockTakeSearch().setSearchValue(take);
        return searcher;
    }
}
