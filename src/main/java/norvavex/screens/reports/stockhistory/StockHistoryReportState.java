/*
 * Stock item price history screen, gated by AllPermissions.ACCESS_COGS_REPORT, with a search table
 * tab and a Jasper report tab.
 */
package norvavex.screens.reports.stockhistory;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stock.StockItemPriceReportSearcher;
import ordermate.database.reports.stock.history.StockItemHistoryReportProvider;
import ordermate.database.users.AllPermissions;

public class StockHistoryReportState extends CompositeGuiState{

    public StockHistoryReportState() {
        super("Stock Item History", AllPermissions.ACCESS_COGS_REPORT, "Show the Price of StockItems over history");

        // A single searcher is created here. The table stores it and getSearcher returns it, so
        // the provider below is built on the same object whose filters the search panel binds.
        StockPriceHistoryTableState table = new StockPriceHistoryTableState(new StockItemPriceReportSearcher());
        addTabbedSubState(table);

        // Unlike the composite, this sub-state and the table receive a null permission.
        addTabbedSubState(new JasperReportState(new StockItemHistoryReportProvider(table.getSearcher()), "Report", null, "Jasper Report of Stock History"));
    }

}
