package ordermate.database.integration.coupon.administration;

import java.rmi.RemoteException;

import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.database.users.User;

/** Issues and revokes coupons; the server does this for all terminals. */
public interface CouponAdministrator {

    /** Issues count new coupons of the inventory coupon, each with its own unique id. */
    void generateBulkCoupons(InventoryCoupon coupon, int count) throws RemoteException;

    /** Revokes an issued coupon; false when it could not be revoked. */
    boolean revokeCoupon(SalesCoupon coupon, User user) throws RemoteException;
}
