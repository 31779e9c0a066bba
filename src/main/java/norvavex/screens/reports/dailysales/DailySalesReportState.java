/*
 * Defines the half-hourly sales breakdown screen as two tabs, a search table and a Jasper report
 * view, behind the sales report permission.
 */
package norvavex.screens.reports.dailysales;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.dailysales.DailySalesReportProvider;
import ordermate.database.searchers.reports.dailysales.DailySalesReportCompiler;
import ordermate.database.searchers.reports.dailysales.DailySalesReportSearcher;
import ordermate.database.users.AllPermissions;

public class DailySalesReportState extends CompositeGuiState {

	public DailySalesReportState() {
		super("Half Hourly Sales Breakdown", AllPermissions.ACCESS_SALES_REPORT, "Sales or Trade Volume for a trading day, broken down into half hourly periods");

		// One compiler is shared by the search tab and the report provider, so both work from the
		// same searcher and its filters.
		DailySalesReportCompiler compiler = new DailySalesReportCompiler(new DailySalesReportSearcher());
		DailySalesReportSearchState searchState = new DailySalesReportSearchState(compiler);
		JasperReportState reportState = new JasperReportState(new DailySalesReportProvider(compiler), "Report", null, "View Report for selected search values.");

		// Tabs are added in this order: search first, report second.
		addTabbedSubState(searchState);
		addTabbedSubState(reportState);
	}

}
