package ordermate.database.reports.stocktake;

import au.com.ordermate.persistence.PropertiedObject.Property;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.stock.stocktake.StockTakeSearcher;
import ordermate.database.stock.StockTakeEntry;

/** Printable stocktake: the columns of the current view; expected and variance only when shown. */
public class StockTakeReportProvider extends SearcherReportProvider<StockTakeEntry> {
    private boolean showExpectedColumn;
    private StockTakeView view;

    public StockTakeReportProvider(boolean showExpectedColumn, StockTakeView view, StockTakeSearcher searcher) {
        super(searcher, "Stocktake");
        this.showExpectedColumn = showExpectedColumn;
        this.view = view == null ? StockTakeView.NORMAL_VIEW : view;
        layout();
    }

    private void layout() {
        clearColumns();
        add(StockTakeEntry.Properties.STOCK_ITEM, "Stock Item", false);
        add(StockTakeEntry.Properties.STOCK_AREA, "Area", false);
        if (showExpectedColumn) {
            add(StockTakeEntry.Properties.EXPECTED_QUANTITY, "Expected", false);
        }
        add(StockTakeEntry.Properties.OUTER_QTY, "Outers", false);
        add(StockTakeEntry.Properties.UNIT_QTY, "Units", false);
        add(StockTakeEntry.Properties.ACTUAL_QUANTITY, "Counted", false);
        add(StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE, "Value", true);
        if (showExpectedColumn) {
            add(StockTakeEntry.Properties.VARIANCE, "Variance", false);
            add(StockTakeEntry.Properties.VARIANCE_COST, "Variance Cost", true);
        }
    }

    private void add(Property<?> prop, String title, boolean total) {
        if (!view.getInvalidProperties().contains(prop)) {
            column(prop, title, total);
        }
    }

    public void setShowExpectedColumn(boolean showExpectedColumn) {
        this.showExpectedColumn = showExpectedColumn;
        layout();
    }

    public void setView(StockTakeView view) {
        this.view = view == null ? StockTakeView.NORMAL_VIEW : view;
        layout();
    }
}
