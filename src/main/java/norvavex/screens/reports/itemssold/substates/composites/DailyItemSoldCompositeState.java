package norvavex.screens.reports.itemssold.substates.composites;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.itemssold.SalesReportState;
import norvavex.screens.reports.itemssold.substates.DailyItemSoldState;
import norvavex.screens.reports.itemssold.substates.summary.SummaryReportViewSubState;

import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * Daily items sold: the report for one trading day and its summary, on one compiler. Refresh
 * passes the report's "Show COGS" choice to the summary.
 */
public class DailyItemSoldCompositeState extends CompositeGuiState {

    private final DailyItemSoldState mainState;
    private final SummaryReportViewSubState summaryState;

    public DailyItemSoldCompositeState() {
        super("Daily " + SalesReportState.TITLE_SUFFIX, SalesReportState.getItemSoldPermission(), "Items sold on a chosen trading day");
        ItemSoldReportCompiler compiler = new ItemSoldReportCompiler();
        mainState = new DailyItemSoldState(compiler);
        summaryState = new SummaryReportViewSubState(compiler, SalesReportState.getItemSoldPermission(), PeriodReportAdapter.DAILY);
        addTabbedSubState(mainState);
        addTabbedSubState(summaryState);
    }

    @Override
    public void refresh() {
        if (summaryState.getReportProvider() != null) {
            summaryState.getReportProvider().setShowCOGS(mainState.getShowCOGS());
        }
        super.refresh();
    }
}
