/*
 * Builds the "User Tables" screen from two tabs that share one searcher: a search table and a
 * Jasper report. All three states are created with the same sales-report permission.
 */
package norvavex.screens.reports.productivity;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.productivity.ProductivityReportProvider;
import ordermate.database.searchers.reports.productivity.ProductivityReportSearcher;
import ordermate.database.users.AllPermissions;

public class ProductivityReportState  extends CompositeGuiState
{

        public ProductivityReportState()
        {
                super( "User Tables",
                    AllPermissions.ACCESS_SALES_REPORT,
                    "Allows easy comparing of individual Users sales statistics to better evaluate their performance");

                // Created first because its searcher is needed to build the report tab below.
                ProductivityReportSearchState state =
                   new ProductivityReportSearchState("Search",
                    AllPermissions.ACCESS_SALES_REPORT,
                    "Shows on a table the Users Sales Statistics - with search Options for filtering ");

                addTabbedSubState( state );

                // The provider gets the very searcher that the Search tab's fields set filters on,
                // so the report reflects the choices made in that tab. The double cast through
                // Object undoes getSearcher's raw return type.
                addTabbedSubState(
                        new JasperReportState(
                            new ProductivityReportProvider((ProductivityReportSearcher) (Object) state.getSearcher()),
                            "Report",
                            AllPermissions.ACCESS_SALES_REPORT,
                            "View a Report of individual Users sales statistics."));
           
        }
}
