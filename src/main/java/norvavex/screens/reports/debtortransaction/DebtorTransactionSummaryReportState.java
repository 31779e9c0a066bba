/*
 * Builds the debtor transaction summary screen as a search tab and a Jasper report tab, both under
 * the debtor transaction permission. The report provider wraps the search tab's own searcher, so
 * the report uses the filters the user set there.
 */
package norvavex.screens.reports.debtortransaction;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.debtor.DebtorTransactionSummaryReportProvider;
import ordermate.database.searchers.reports.DebtorTransactionSummaryReportSearcher;
import ordermate.database.users.AllPermissions;

public class DebtorTransactionSummaryReportState extends CompositeGuiState { 

	public DebtorTransactionSummaryReportState() {	
		super("Debtor Transaction Summary", AllPermissions.ACCESS_DEBTOR_TRANSACTION, "View, search and create reports on Debtor Transactions");
		
		DebtorTransactionSummaryReportSearchState stateNode =	new DebtorTransactionSummaryReportSearchState(
				"Search", 
				AllPermissions.ACCESS_DEBTOR_TRANSACTION, 
				"Shows on a table of Debtor Transactions Summaries - with search Options for filtering "
				);
		
		addTabbedSubState(stateNode);
		// getSearcher returns the generic searcher type, so the value is cast through Object to
		// reach the concrete searcher the provider needs; this works because the field behind that
		// method is created as a DebtorTransactionSummaryReportSearcher.
		addTabbedSubState(
				new JasperReportState(
						new DebtorTransactionSummaryReportProvider(
								(DebtorTransactionSummaryReportSearcher) (Object) stateNode.getSearcher()
							),
						"Report",  
						AllPermissions.ACCESS_DEBTOR_TRANSACTION, 
						"View a Report of Debtor Transactions."
					)
			);

	}

}
