/*
 * Builds the "Voucher Audit" screen as two tabs, a transaction table and a Jasper report. The
 * report provider is given the table tab's own searcher, so the filters chosen on the table tab
 * also decide what the report contains.
 */
package norvavex.screens.reports.vouchers.audit;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.reports.vouchers.VoucherAuditReportProvider;
import ordermate.database.users.Permission;

public class VoucherAuditCompositeState extends CompositeGuiState {

    private final VoucherAuditState auditState = new VoucherAuditState();
    
    public VoucherAuditCompositeState(Permission permission) {
        super("Voucher Audit", permission, "View individual redeem, top up, and reversal transactions for a voucher.");
        addTabbedSubState(auditState);
        
        addTabbedSubState(new JasperReportState(new VoucherAuditReportProvider(auditState.getSearcher()), "Report", permission, getDescription()));
    }
    /**
     * Passes the voucher on to the table tab, which selects it in its search bar and runs the
     * search.
     */
    public void setVoucher(GiftVoucher voucher) {
        auditState.setVoucher(voucher);
    }

}
