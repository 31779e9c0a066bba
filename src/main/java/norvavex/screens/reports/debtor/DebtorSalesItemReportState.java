/*
 * Builds the debtor sales item screen as two tabs, a search table and a Jasper report. The report
 * provider gets the table's searcher, and getSearcher caches one instance, so the report uses the
 * filters set on the search tab.
 */
package norvavex.screens.reports.debtor;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.debtor.DebtorSalesItemReportProvider;
import ordermate.database.users.AllPermissions;

public class DebtorSalesItemReportState extends CompositeGuiState {

	public DebtorSalesItemReportState() {
		super("Debtor Sales Items", AllPermissions.DEBTOR_REPORT, "View an itemised table of sales to debtors.");
		
		DebtorSalesItemTableState state = new DebtorSalesItemTableState(AllPermissions.DEBTOR_REPORT);
		
		addTabbedSubState(state);		
		addTabbedSubState(new JasperReportState(new DebtorSalesItemReportProvider(state.getSearcher()), "Report", getAccessPermission(), getDescription()));
	}

}
