/*
 * Table tab of the voucher audit screen. It lists gift voucher transactions in the columns set by
 * VoucherAuditTableColumnFormat and takes its filters from a VoucherAuditSearch. It exposes that
 * search's searcher so the report tab can share it, and setVoucher lets callers open the tab
 * filtered to one voucher.
 */
package norvavex.screens.reports.vouchers.audit;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.searchers.reports.vouchers.VoucherTransactionSearcher;
import ordermate.database.users.AllPermissions;

public class VoucherAuditState extends AbstractTableState<GiftVoucherTransaction> {

    public VoucherAuditState() {
        super("Voucher Audit", AllPermissions.VOUCHER_REPORTS, "View individual redeem, top up, and reversal transactions for a voucher.");
    }

    @Override
    protected TableStateCentralArea<GiftVoucherTransaction> createCentralArea() {
        return new PersistentObjectTable<GiftVoucherTransaction>(getObjectList(), new VoucherAuditTableColumnFormat());
    }

    @Override
    protected Class<GiftVoucherTransaction> getDisplayingType() {
        return GiftVoucherTransaction.class;
    }

    @Override
    protected NorvaVexObjectSearch<GiftVoucherTransaction> createSearchPanelFactory() {
        return new VoucherAuditSearch();
    }
    
    public void setVoucher(GiftVoucher voucher) {
        // The cast holds as long as the factory is the VoucherAuditSearch built in
        // createSearchPanelFactory.
        VoucherAuditSearch search = (VoucherAuditSearch)getSearchFactory();
        search.selectVoucher(voucher);
    }
    
    public VoucherTransactionSearcher getSearcher() {
        // Calls init first, so the search factory is in place when the composite state asks for
        // the searcher while it is still being constructed.
        init();
        return ((VoucherAuditSearch)getSearchFactory()).getSearcher();
    }

}
