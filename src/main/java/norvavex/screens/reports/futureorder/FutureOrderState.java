/*
 * Builds the "Open Orders" screen with two tabs under the sales-report permission: a searchable
 * account table and a Jasper report.
 */
package norvavex.screens.reports.futureorder;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.futureorder.FutureOrderReportCompiler;
import ordermate.database.reports.futureorder.FutureOrderReportProvider;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.database.users.AllPermissions;

public class FutureOrderState extends CompositeGuiState {

	public FutureOrderState(){
		super("Open Orders",AllPermissions.ACCESS_SALES_REPORT,"View Accounts that were ordered ahead of time");
		
		// Calling getSearcher here makes the table state create its AccountSearcher, which is why
		// the cast to AccountSearcher holds and the compiler receives that same instance.
		FutureOrderTableState state = new FutureOrderTableState();
		addTabbedSubState(state);
		
		// The report shares the table tab's searcher
		addTabbedSubState(new JasperReportState(
				new FutureOrderReportProvider(new FutureOrderReportCompiler((AccountSearcher) state.getSearcher())),
				"Report",AllPermissions.ACCESS_SALES_REPORT,"View Account Reports that were ordered ahead of time"));
	}
}
