package ordermate.database.inventory.coupon;

import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;

public class PriceAdjustmentCoupon extends InventoryCoupon {

    public static class Props extends InventoryCoupon.Props {
        public Property<Double> AMOUNT;
        public Property<PriceAdjustmentUnit> UNIT;
    }

    public static final Props Properties = new Props();

    private double amount;
    private PriceAdjustmentUnit unit;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
        markChanged();
    }

    public PriceAdjustmentUnit getUnit() {
        return unit;
    }

    public void setUnit(PriceAdjustmentUnit unit) {
        this.unit = unit;
        markChanged();
    }

    public PriceAdjustmentCoupon() {
    }

    /** A coupon adjusting the price by {@code amount} (negative for a discount) in {@code unit}. */
    public PriceAdjustmentCoupon(String label, boolean local, double amount, PriceAdjustmentUnit unit) {
        super(label, local);
        this.amount = amount;
        this.unit = unit;
    }
}
