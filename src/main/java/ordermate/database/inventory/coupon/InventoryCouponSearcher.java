package ordermate.database.inventory.coupon;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import ordermate.database.dbconstants.SystemState;

/** Searches coupons by label, template flag and state. */
public class InventoryCouponSearcher extends PropertySearcher<InventoryCoupon> {

    private final TextSearchFilter labelFilter = new TextSearchFilter(InventoryCoupon.Properties.LABEL);
    private final SingleValueQuerySearchFilter<Boolean> prototypeFilter = new SingleValueQuerySearchFilter<>(InventoryCoupon.Properties.PROTOTYPE);
    private final SingleValueQuerySearchFilter<SystemState> stateFilter = new SingleValueQuerySearchFilter<>(InventoryCoupon.Properties.SYSTEM_STATE);

    public InventoryCouponSearcher() {
        super(InventoryCoupon.class);
        addSearchFilter(labelFilter);
        addSearchFilter(prototypeFilter);
        addSearchFilter(stateFilter);
    }

    protected ObjectQuery getBaseQuery() {
        return Query.select(InventoryCoupon.class).orderBy(InventoryCoupon.Properties.SEQUENCE).orderBy(InventoryCoupon.Properties.LABEL);
    }

    public ISingleValueSearchFilter<String> getLabelFilter() {
        return labelFilter;
    }

    public ISingleValueSearchFilter<Boolean> getPrototypeFilter() {
        return prototypeFilter;
    }

    public ISingleValueSearchFilter<SystemState> getStateFilter() {
        return stateFilter;
    }
}
