package ordermate.database.queries.finance.voucher;

import java.util.Date;
import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;

/** Queries for gift vouchers and their providers. */
public final class VoucherQueries {

    private VoucherQueries() {
    }

    public static List<GiftVoucherConfiguration> getActiveVoucherProviders() {
        return GiftVoucherConfiguration.getActiveConfigurations();
    }

    /** The provider whose prefix starts the voucher's id (the longest such prefix); null when none. */
    public static GiftVoucherConfiguration getConfigForVoucher(GiftVoucher voucher) {
        GiftVoucherConfiguration best = null;
        String id = voucher == null ? null : voucher.getUniqueId();
        if (id == null) return null;
        for (GiftVoucherConfiguration c : getActiveVoucherProviders()) {
            String prefix = c.getPrefix() == null ? "" : c.getPrefix();
            if (id.startsWith(prefix) && (best == null || prefix.length() > (best.getPrefix() == null ? 0 : best.getPrefix().length()))) best = c;
        }
        return best;
    }

    /** Vouchers of the provider with a transaction between the dates. */
    public static List<GiftVoucher> getVouchersForConfigUsedBetweenDates(GiftVoucherConfiguration config, Date from, Date to) {
        String prefix = config == null || config.getPrefix() == null ? "" : config.getPrefix();
        return PersistenceManager.getObjectList(GiftVoucher.class, "SELECT DISTINCT v.* FROM finance_gift_voucher v"
                + " JOIN finance_gift_voucher_transaction t ON t.fk_finance_gift_voucher = v.ID"
                + " WHERE v.unique_id LIKE ? AND t.creation_date BETWEEN ? AND ? ORDER BY v.unique_id",
                prefix.replace("%", "\\%").replace("_", "\\_") + "%", from, to);
    }
}
