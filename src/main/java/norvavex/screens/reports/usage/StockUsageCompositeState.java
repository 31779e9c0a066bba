/*
 * Builds the stock usage screen as two tabs: the interactive usage table, and a PDF report whose
 * provider is given the table tab's own searcher object, so both tabs share one set of filters.
 */
package norvavex.screens.reports.usage;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.stock.usage.StockUsageReportProvider;
import ordermate.database.users.Permission;

public class StockUsageCompositeState extends CompositeGuiState {

	public StockUsageCompositeState(Permission permission) {
		super("Stock Usage", permission, "See stock usage, wastage and costs for a period");
		StockUsageState state = new StockUsageState();
		addTabbedSubState(state);
		addTabbedSubState(new JasperReportState(new StockUsageReportProvider(state.getSearcher()), "Report",
				permission, "PDF Report for stock usage"));
	}
	
}
