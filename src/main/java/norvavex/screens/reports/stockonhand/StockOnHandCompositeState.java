/*
 * Builds the stock-on-hand screen as two tabs, a search grid and a Jasper report, with both tabs
 * sharing one searcher.
 */
package norvavex.screens.reports.stockonhand;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stock.onhand.StockOnHandReportProvider;
import ordermate.database.users.Permission;

public class StockOnHandCompositeState extends CompositeGuiState
{

    public StockOnHandCompositeState( Permission f_permission )
    {
        super( "Stock On Hand", f_permission, "Show Stock On Hand" );

        final StockOnHandState f_searchState = new StockOnHandState();
        addTabbedSubState( f_searchState );

        // The report provider reads the search tab's own searcher, so the report follows the group
        // and area filters chosen there.
        addTabbedSubState( new JasperReportState( new StockOnHandReportProvider( f_searchState.getSearcher() ), "Report", f_permission, getDescription() ) );
    }

}
