/*
 * Puts an item-sold report state and its summary view on two tabs of one composite screen. The
 * summary is created by the main state, so it reuses that state's compiler, permission and period.
 * On each refresh, the main report's COGS check box value is copied into the summary's provider.
 */
package norvavex.screens.reports.itemssold;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.itemssold.substates.summary.SummaryReportViewSubState;

import ordermate.database.users.Permission;

public abstract class AbstractItemSoldCompositeState extends CompositeGuiState {

    private AbstractItemSoldState mainState;
    private SummaryReportViewSubState summaryState;

    public AbstractItemSoldCompositeState(AbstractItemSoldState state, String title, Permission permission, String description) {
        super(title, permission, description);
        this.mainState = state;
        addTabbedSubState(mainState);
        // The summary has to be built after the main state is in place, since the main state
        // creates it.
        this.summaryState = mainState.newSummaryStateInstance();
        addTabbedSubState(summaryState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void refresh() {
        // If the summary has no provider, the copy is skipped and the inherited refresh still
        // runs.
        if (summaryState.getReportProvider() != null) {
            summaryState.getReportProvider().setShowCOGS(mainState.getShowCOGS());
        }
        super.refresh();
    }

}
