package ordermate.database.reports.vouchers;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.vouchers.VoucherSearcher;

/** Printable list of gift vouchers. */
public class VoucherSummaryReportProvider extends SearcherReportProvider<GiftVoucher> {

    public VoucherSummaryReportProvider(VoucherSearcher searcher) {
        super(searcher, "Gift Vouchers");
        column(GiftVoucher.Properties.UNIQUE_ID, "Voucher Code", false);
        column(GiftVoucher.Properties.CUSTOMER, "Customer", false);
        column(GiftVoucher.Properties.CACHED_VALUE, "Value", true);
    }
}
