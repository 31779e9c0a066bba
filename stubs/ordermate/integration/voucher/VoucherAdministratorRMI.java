// Stand-in for the POS server's gift voucher service: not connected, so no voucher can be fetched.
package ordermate.integration.voucher;

import ordermate.database.finance.giftvoucher.GiftVoucher;

public class VoucherAdministratorRMI {

    private static final VoucherAdministratorRMI INSTANCE = new VoucherAdministratorRMI();

    public static VoucherAdministratorRMI getInstance() {
        return INSTANCE;
    }

    /** null: the voucher service cannot be asked. */
    public GiftVoucher getVoucher(String uniqueId) {
        return null;
    }
}
