package ordermate.database.reports.coupon;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;
import java.util.List;

import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.reports.ReportQuery;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.database.searchers.reports.ReportSearcher;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Per coupon: how many were issued, activated and used, how often they were redeemed, the average
 * time from issue to activation and the average redemptions per used coupon.
 */
public class CouponReportSearcher extends ReportSearcher<CouponReport> {
    private final RangeQuerySearchFilter<Date> createdFilter = new RangeQuerySearchFilter<Date>(SalesCoupon.Properties.CREATED);
    private final RangeQuerySearchFilter<Date> activatedFilter = new RangeQuerySearchFilter<Date>(SalesCoupon.Properties.ACTIVATED);
    private final ObjectSearchFilter<Boolean> localFilter = new ObjectSearchFilter<Boolean>(InventoryCoupon.Properties.LOCAL);
    private final ObjectSearchFilter<InventoryCoupon> inventoryCouponFilter = new ObjectSearchFilter<InventoryCoupon>(
            SalesCoupon.Properties.INVENTORY_COUPON);

    public CouponReportSearcher() {
        super(CouponReport.class);
        addSearchFilter(createdFilter);
        addSearchFilter(activatedFilter);
        addSearchFilter(localFilter);
        addSearchFilter(inventoryCouponFilter);
    }

    public RangeQuerySearchFilter<Date> getCreatedFilter() {
        return createdFilter;
    }

    public RangeQuerySearchFilter<Date> getActivatedFilter() {
        return activatedFilter;
    }

    public ObjectSearchFilter<Boolean> getLocalFilter() {
        return localFilter;
    }

    public ObjectSearchFilter<InventoryCoupon> getInventoryCouponFilter() {
        return inventoryCouponFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        String activated = c("sc", SalesCoupon.Properties.ACTIVATED);
        String uses = "COALESCE(" + c("sc", SalesCoupon.Properties.NUM_USES) + ", 0)";
        ReportQuery q = new ReportQuery()
                .select(c("ic", InventoryCoupon.Properties.LABEL) + " AS `group`", "COUNT(*) AS num_issued",
                        "SUM(" + activated + " IS NOT NULL) AS num_activated", "SUM(" + uses + " > 0) AS num_used",
                        "SUM(" + uses + ") AS num_redemptions",
                        "AVG(TIMESTAMPDIFF(HOUR, " + c("sc", SalesCoupon.Properties.CREATED) + ", " + activated + ")) AS avg_hours",
                        "SUM(" + uses + ") / NULLIF(SUM(" + uses + " > 0), 0) AS avg_uses")
                .from(t(SalesCoupon.class) + " sc")
                .from("JOIN " + t(InventoryCoupon.class) + " ic ON ic.ID = " + c("sc", SalesCoupon.Properties.INVENTORY_COUPON))
                .where(c("sc", SalesCoupon.Properties.SYSTEM_STATE) + " <> ?", "DELETED")
                .days(c("sc", SalesCoupon.Properties.CREATED), start(createdFilter), end(createdFilter))
                .days(activated, start(activatedFilter), end(activatedFilter))
                .eq(c("ic", InventoryCoupon.Properties.LOCAL), value(localFilter))
                .eq(c("sc", SalesCoupon.Properties.INVENTORY_COUPON), value(inventoryCouponFilter));
        return q.groupBy("ic.ID").orderBy("`group`");
    }

    @Override
    public List<CouponReport> search() {
        List<Object[]> rows = createQuery().rows();
        List<CouponReport> out = new java.util.ArrayList<CouponReport>();
        for (Object[] r : rows) {
            CouponReport c = new CouponReport();
            c.setGroup(String.valueOf(r[0]));
            c.setNumIssued(count(r[1]));
            c.setNumActivated(count(r[2]));
            c.setNumUsed(count(r[3]));
            c.setNumRedemptions(count(r[4]));
            c.setAvgActivationString(r[5] == null ? "" : String.format("%.1f hours", ((Number) r[5]).doubleValue()));
            c.setAvgRedemptionString(r[6] == null ? "" : String.format("%.1f uses", ((Number) r[6]).doubleValue()));
            out.add(c);
        }
        return out;
    }

    private static Integer count(Object n) {
        return n == null ? 0 : ((Number) n).intValue();
    }
}
