package ordermate.database.reports.vouchers;

import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.vouchers.VoucherTransactionSearcher;

/** Printable audit trail of gift voucher use. */
public class VoucherAuditReportProvider extends SearcherReportProvider<GiftVoucherTransaction> {

    public VoucherAuditReportProvider(VoucherTransactionSearcher searcher) {
        super(searcher, "Gift Voucher Audit");
        column(GiftVoucherTransaction.Properties.GIFT_VOUCHER, "Voucher", false);
        column(GiftVoucherTransaction.Properties.VOUCHER_TRANSACTION_TYPE, "Type", false);
        column(GiftVoucherTransaction.Properties.TERMINAL, "Terminal", false);
        column(GiftVoucherTransaction.Properties.USER, "User", false);
        column(GiftVoucherTransaction.Properties.AUTH_ID, "Auth", false);
        column(GiftVoucherTransaction.Properties.AMOUNT, "Amount", true);
        column(GiftVoucherTransaction.Properties.VOUCHER_BALANCE, "Balance", false);
    }
}
