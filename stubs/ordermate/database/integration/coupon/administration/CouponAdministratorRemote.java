// Stand-in: the POS server's remote coupon administration is not part of this program.
// Every call answers that the server could not be reached.
package ordermate.database.integration.coupon.administration;

import java.rmi.RemoteException;

import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.database.users.User;

public final class CouponAdministratorRemote implements CouponAdministrator {

    private static final CouponAdministratorRemote INSTANCE = new CouponAdministratorRemote();

    private CouponAdministratorRemote() {
    }

    public static CouponAdministrator getInstance() {
        return INSTANCE;
    }

    public void generateBulkCoupons(InventoryCoupon coupon, int count) throws RemoteException {
        throw new RemoteException("The POS server's coupon administration is not connected");
    }

    public boolean revokeCoupon(SalesCoupon coupon, User user) throws RemoteException {
        throw new RemoteException("The POS server's coupon administration is not connected");
    }
}
