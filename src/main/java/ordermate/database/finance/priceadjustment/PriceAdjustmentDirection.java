package ordermate.database.finance.priceadjustment;

/** Whether an adjustment lowers (discount) or raises (surcharge) a price. */
public enum PriceAdjustmentDirection {
    DISCOUNT("Discount"), SURCHARGE("Surcharge");

    private final String label;

    PriceAdjustmentDirection(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    /** Negative amounts are discounts, the rest surcharges. */
    public static PriceAdjustmentDirection forAmount(double amount) {
        return amount < 0 ? DISCOUNT : SURCHARGE;
    }

    @Override
    public String toString() { return label; }
}
