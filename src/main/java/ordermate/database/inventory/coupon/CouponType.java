package ordermate.database.inventory.coupon;

/** The kinds of coupon that can be set up. */
public enum CouponType {
    Combo,
    PriceAdjustment;

    public String toString() {
        return this == Combo ? "Combo" : "Price Adjustment";
    }
}
