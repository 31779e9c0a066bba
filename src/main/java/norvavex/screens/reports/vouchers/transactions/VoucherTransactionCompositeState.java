/*
 * Builds the voucher audit screen from two tabs: a paged transaction table and a Jasper report
 * whose provider is given the table's own searcher.
 */
package norvavex.screens.reports.vouchers.transactions;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.vouchers.VoucherTransactionReportProvider;
import ordermate.database.users.Permission;

public class VoucherTransactionCompositeState extends CompositeGuiState {

	public VoucherTransactionCompositeState(Permission permission) {
		super("Voucher Audit", permission, "View gift vouchers transactions");
		
		VoucherTransactionState lister = new VoucherTransactionState();
		
		addTabbedSubState(lister);
		// The lister must exist first, because the report provider is built from the searcher that
		// lister.getSearcher() hands back, so report and table read one searcher.
		addTabbedSubState(new JasperReportState(
				new VoucherTransactionReportProvider(lister.getSearcher()), 
				"Report", permission, getDescription()));
		
	}
}
