package ordermate.database.sales.coupon;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.coupon.InventoryCoupon;

/** Finds issued coupons by their inventory coupon and unique id, newest first. */
public class SalesCouponSearcher extends PropertySearcher<SalesCoupon> {

    private final ObjectSearchFilter<InventoryCoupon> inventoryCouponFilter = new ObjectSearchFilter<InventoryCoupon>(SalesCoupon.Properties.INVENTORY_COUPON);
    private final TextSearchFilter idFilter = new TextSearchFilter(SalesCoupon.Properties.UNIQUE_ID);

    public SalesCouponSearcher() {
        super(SalesCoupon.class);
        addSearchFilter(inventoryCouponFilter);
        addSearchFilter(idFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        // revoked (deleted) coupons are listed too
        return Query.select(SalesCoupon.class).wherePropertyIn(SalesCoupon.Properties.SYSTEM_STATE, SystemState.defaultSystemStates)
                .orderByDesc(SalesCoupon.Properties.ID);
    }

    public ObjectSearchFilter<InventoryCoupon> getInventoryCouponFilter() { return inventoryCouponFilter; }

    public TextSearchFilter getIdFilter() { return idFilter; }
}
