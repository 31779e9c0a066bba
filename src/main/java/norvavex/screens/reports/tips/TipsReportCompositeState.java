/*
 * Builds the "Tips" screen from two tabs: the tips table and a Jasper report. The report provider
 * is constructed around the table state's searcher, so the report reads from the same searcher
 * that the table's search fields set.
 */
package norvavex.screens.reports.tips;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.tips.TipsReportProvider;
import ordermate.database.users.Permission;

public class TipsReportCompositeState extends CompositeGuiState {
    public TipsReportCompositeState(Permission permission) {
        super("Tips", permission, "View total tip amounts for a date range");
        TipsReportState state = new TipsReportState();
        addTabbedSubState(state);

        // The searcher must come from the table state created above for the two tabs to share one
        // searcher.
        JasperReportState jasperState = new JasperReportState(new TipsReportProvider(state.getSearcher()),
            "Report", permission, getDescription());

        addTabbedSubState(jasperState);
    }
}
