package ordermate.database.reports.vouchers;

import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.vouchers.VoucherTransactionSearcher;

/** Printable gift voucher transactions. */
public class VoucherTransactionReportProvider extends SearcherReportProvider<GiftVoucherTransaction> {

    public VoucherTransactionReportProvider(VoucherTransactionSearcher searcher) {
        super(searcher, "Gift Voucher Transactions");
        column(GiftVoucherTransaction.Properties.GIFT_VOUCHER, "Voucher", false);
        column(GiftVoucherTransaction.Properties.VOUCHER_TRANSACTION_TYPE, "Type", false);
        column(GiftVoucherTransaction.Properties.TRADING_DAY, "Trading Day", false);
        column(GiftVoucherTransaction.Properties.USER, "User", false);
        column(GiftVoucherTransaction.Properties.AMOUNT, "Amount", true);
        column(GiftVoucherTransaction.Properties.VOUCHER_BALANCE, "Balance", false);
    }
}
