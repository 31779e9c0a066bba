/*
 * Builds a two-tab screen for tip totals over a date range: a finance transaction search tab, then
 * a Jasper report tab. The report provider is built from the searcher instance held by the search
 * tab, so both tabs share one searcher.
 */
package norvavex.screens.reports.transaction;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.transaction.FinanceTransactionReportProvider;
import ordermate.database.searchers.finance.FinanceTransactionSearcher;
import ordermate.database.users.Permission;

public class FinanceTransactionReportCompositeState extends CompositeGuiState
{

	public FinanceTransactionReportCompositeState(Permission permission)
	{
		super("Tips", permission, "View total tip amounts for a date range");
		
		FinanceTransactionSearchState searchState = new FinanceTransactionSearchState();
		addTabbedSubState(searchState);
		
		// The search state must be created first, because its searcher is handed to the report
		// provider. The cast through Object turns the generic searcher back into the concrete
		// searcher type.
		FinanceTransactionReportProvider reportProvider = new FinanceTransactionReportProvider((FinanceTransactionSearcher) (Object) searchState.getSearcher());
		addTabbedSubState(new JasperReportState(reportProvider, "Report", permission, getDescription()));
	}

}
