/*
 * Two-tab period stock screen, gated by the permission passed in, that shows costs and profit
 * between stocktakes. The search state is added first, and its report object feeds the Jasper
 * provider on the second tab, so both tabs work on one report.
 */
package norvavex.screens.reports.periodstock;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.periodstock.PeriodStockAreaReportProvider;
import ordermate.database.users.Permission;

public class PeriodStockReportCompositeState extends CompositeGuiState {

    public PeriodStockReportCompositeState(Permission permission) {
        super("Period Stock", permission, "Show costs and profit between stocktakes");

        final PeriodStockReportState searcher = new PeriodStockReportState();
        addTabbedSubState(searcher);
        // The report tab takes the same permission and reuses this composite's description.
        addTabbedSubState(new JasperReportState(new PeriodStockAreaReportProvider(searcher.getReport()), "Report", permission, getDescription()));
    }

}
