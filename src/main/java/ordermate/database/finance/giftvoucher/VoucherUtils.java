package ordermate.database.finance.giftvoucher;

import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;

/** Checks on gift voucher configurations. */
public final class VoucherUtils {

    private VoucherUtils() {
    }

    /**
     * True when another active configuration's voucher prefix starts with this one's or the other
     * way round, so a voucher number could not tell which provider it belongs to.
     */
    public static boolean hasClashingPrefix(GiftVoucherConfiguration config) {
        String prefix = config == null ? null : config.getPrefix();
        if (prefix == null || prefix.isEmpty()) return false;
        for (GiftVoucherConfiguration other : GiftVoucherConfiguration.getActiveConfigurations()) {
            if (other.equals(config) || other.getPrefix() == null || other.getPrefix().isEmpty()) continue;
            if (other.getPrefix().startsWith(prefix) || prefix.startsWith(other.getPrefix())) return true;
        }
        return false;
    }
}
