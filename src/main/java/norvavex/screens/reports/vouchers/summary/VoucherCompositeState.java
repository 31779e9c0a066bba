/*
 * Builds the "Voucher Summary" screen: a voucher table tab plus a Jasper report tab. The report
 * provider uses the table tab's searcher, so both follow the same filters.
 */
package norvavex.screens.reports.vouchers.summary;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.vouchers.VoucherSummaryReportProvider;
import ordermate.database.users.Permission;

public class VoucherCompositeState extends CompositeGuiState {

    public VoucherCompositeState(Permission permission) {
        super("Voucher Summary", permission, "View all vouchers for your store, filtering by customer or voucher number.");
        VoucherState state = new VoucherState();
        addTabbedSubState(state);
        
        addTabbedSubState(new JasperReportState(new VoucherSummaryReportProvider(state.getSearcher()), "Report", permission, getDescription()));
    }
}
