/*
 * Builds the stocktake screen as two tabs: the entry grid and a Jasper report of the same data.
 * The report provider shares the grid's searcher and view, so the report reflects the grid's
 * current filters. refresh pushes the grid's current settings into the provider before the normal
 * refresh runs.
 */
package norvavex.screens.maintainstock.stocktake;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stocktake.StockTakeReportProvider;
import ordermate.database.searchers.stock.stocktake.StockTakeSearcher;
import ordermate.database.users.Permission;

public class StockTakeCompositeState extends CompositeGuiState {

    private static final String STATE_DESC = "State for Stocktake";
    private static final String REPORT = "Report";
    private StockTakeState stockTakeState;
    private StockTakeReportProvider provider;

    public StockTakeCompositeState(Permission permission) {
        super("Stocktakes", permission, STATE_DESC);

        StockTakeEntrySearch stockTakeEntrySearch = new StockTakeEntrySearch();
        stockTakeState = new StockTakeState(stockTakeEntrySearch);
        addTabbedSubState(stockTakeState);

        // The provider gets the grid search's own StockTakeSearcher, so stocktake, area and filter
        // choices carry into the report; the cast through Object is needed because the getter is
        // typed as an ObjectQuerySearcher.
        provider = new StockTakeReportProvider(false, stockTakeState.getView(),
                (StockTakeSearcher) (Object) stockTakeEntrySearch.getPropertySearcher());
        // Report parameter OM_USER is fixed at construction to the user returned by getUser().
        provider.addParam("OM_USER", getUser());

        addTabbedSubState(new JasperReportState(provider, REPORT, permission, getDescription()));
    }

    @Override
    public void refresh() {
        // Without an expected-column helper the report shows the expected column by default;
        // otherwise it follows the helper's checkbox.
        if (stockTakeState.getExpectedColumnHelper() == null) {
            provider.setShowExpectedColumn(true);
        } else {
            provider.setShowExpectedColumn(stockTakeState.getExpectedColumnHelper().getCheckBox().isSelected());
        }
        // Re-set on every refresh so the report uses whatever view the grid holds at that moment.
        provider.setView(stockTakeState.getView());
        super.refresh();
    }
}
