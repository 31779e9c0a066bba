package ordermate.database.finance.priceadjustment;

import java.text.DecimalFormat;

/** Whether an adjustment amount is dollars or a percentage of the price. */
public enum PriceAdjustmentUnit {
    DOLLAR_UNIT("$"), PERCENTAGE_UNIT("%");

    private final String label;

    PriceAdjustmentUnit(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    /** e.g. -10 gives "-$10.00" in dollars and "-10%" as a percentage. */
    public String getFormattedValue(double value) {
        if (this == DOLLAR_UNIT) {
            return (value < 0 ? "-" : "") + "$" + new DecimalFormat("0.00").format(Math.abs(value));
        }
        return new DecimalFormat("0.##").format(value) + "%";
    }

    @Override
    public String toString() { return label; }
}
