/*
 * Builds the Closed Accounts screen from two tabs that share one AccountSearcher restricted to
 * closed accounts. The first tab filters and lists accounts; the second is a Jasper report whose
 * compiler reads the same searcher, so filters set in the first tab also shape the report.
 */
package norvavex.adminkit.state.reports.closedaccounts;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.closedacounts.ClosedAccountsReportCompiler;
import ordermate.database.reports.closedacounts.ClosedAccountsReportProvider;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.database.users.Permission;

public class ClosedAccountsCompositeState extends CompositeGuiState {

	public ClosedAccountsCompositeState(Permission permission) {
		super("Closed Accounts", permission, "Filter and view closed Accounts");

		AccountSearcher searcher = new AccountSearcher();
		searcher.setAccountOpen(false);

		ClosedAccountsReportState searchState = new ClosedAccountsReportState(searcher, permission);
		addTabbedSubState(searchState);

		addTabbedSubState(new JasperReportState(new ClosedAccountsReportProvider(
				new ClosedAccountsReportCompiler(searcher)), "Closed Accounts Report", permission,
				getDescription()));
	}

}
