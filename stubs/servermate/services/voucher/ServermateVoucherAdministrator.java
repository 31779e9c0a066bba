// STAND-IN: the POS server's gift voucher administrator, which takes up changed voucher settings. The POS server is
// not part of this build, so nothing is pushed: a request to re-read the settings is refused with the reason.
package servermate.services.voucher;

public class ServermateVoucherAdministrator {

    private static final ServermateVoucherAdministrator INSTANCE = new ServermateVoucherAdministrator();

    public static ServermateVoucherAdministrator getInstance() {
        return INSTANCE;
    }

    public void init() {
        throw new IllegalStateException("Voucher settings not pushed: vouchers are administered by the POS server, which is not connected");
    }
}
