/*
 * Table tab for stock price history. It keeps the searcher it is given, builds its search panel
 * from it, and shows results in a six-column table.
 */
package norvavex.screens.reports.stockhistory;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.stock.StockItemPriceReport;
import ordermate.database.reports.stock.StockItemPriceReportSearcher;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class StockPriceHistoryTableState extends AbstractTableState<StockItemPriceReport> {

    /**
     * Set once in the constructor and exposed by getSearcher, so StockHistoryReportState can hand
     * this same instance to the report provider.
     */
    private StockItemPriceReportSearcher searcher;

    public StockPriceHistoryTableState(StockItemPriceReportSearcher theSearcher) {
        super("Search", null, "Tabular stock price history");
        searcher = theSearcher;
    }


    @Override
    protected NorvaVexObjectSearch<StockItemPriceReport> createSearchPanelFactory() {
        // Wraps the stored searcher rather than a new one, so the panel's filters and getSearcher
        // refer to one object.
        return new StockPriceHistorySearchControl(searcher);
    }

    public StockItemPriceReportSearcher getSearcher() {
        return searcher;
    }

    @Override
    protected TableStateCentralArea<StockItemPriceReport> createCentralArea() {
        // Columns appear in this order. Invoice number, invoice state and received get display
        // names through setName, with received shown as units purchased.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
            new PropertyColumnFormat(StockItemPriceReport.Properties.STOCK_ITEM),
            new PropertyColumnFormat(StockItemPriceReport.Properties.SUPPLIER),
            new PropertyColumnFormat(StockItemPriceReport.Properties.INVOICE_NUMBER).setName("Invoice No."),
            new PropertyColumnFormat(StockItemPriceReport.Properties.INVOICE_SYSTEM_STATE).setName("Invoice State"),
            new PropertyColumnFormat(StockItemPriceReport.Properties.RECEIVED).setName("Units Purchased"),
            new PropertyColumnFormat(StockItemPriceReport.Properties.PRICE_PER_UNIT),
        });

        // Rows come from the base class's getObjectList(), laid out with the format above.
        PersistentObjectTable<StockItemPriceReport> table = new PersistentObjectTable<StockItemPriceReport>(getObjectList(), format);

        return table;
    }

    @Override
    protected Class<StockItemPriceReport> getDisplayingType() {
        return StockItemPriceReport.class;
    }

}
