package ordermate.database.finance.priceadjustment.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;

/** The purpose of a price adjustment; only some are picked by users. */
public enum PriceAdjustmentType {
    NORMAL("Normal", null, true),
    DELIVERY_FEE("Delivery Fee", PriceAdjustmentDirection.SURCHARGE, false),
    COUPON("Coupon", PriceAdjustmentDirection.DISCOUNT, true),
    LOYALTY("Loyalty", PriceAdjustmentDirection.DISCOUNT, true),
    STAFF_DISCOUNT("Staff Discount", PriceAdjustmentDirection.DISCOUNT, true),
    PUBLIC_HOLIDAY("Public Holiday", PriceAdjustmentDirection.SURCHARGE, true),
    CARD_SURCHARGE("Card Surcharge", PriceAdjustmentDirection.SURCHARGE, true),
    ROUNDING("Rounding", null, false);

    private final String label;
    private final PriceAdjustmentDirection direction;
    private final boolean userDisplayable;

    PriceAdjustmentType(String label, PriceAdjustmentDirection direction, boolean userDisplayable) {
        this.label = label;
        this.direction = direction;
        this.userDisplayable = userDisplayable;
    }

    public String getLabel() { return label; }

    public boolean isUserDisplayable() { return userDisplayable; }

    public static List<PriceAdjustmentType> getAll() {
        return new ArrayList<PriceAdjustmentType>(Arrays.asList(values()));
    }

    private static List<PriceAdjustmentType> displayable(PriceAdjustmentDirection d) {
        List<PriceAdjustmentType> list = new ArrayList<PriceAdjustmentType>();
        for (PriceAdjustmentType t : values()) {
            if (t.userDisplayable && (t.direction == null || t.direction == d)) list.add(t);
        }
        return list;
    }

    public static List<PriceAdjustmentType> getAllUserDisplayableDiscounts() { return displayable(PriceAdjustmentDirection.DISCOUNT); }

    public static List<PriceAdjustmentType> getAllUserDisplayableSurcharges() { return displayable(PriceAdjustmentDirection.SURCHARGE); }

    @Override
    public String toString() { return label; }
}
