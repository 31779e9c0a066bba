package ordermate.database.stock;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;
import stockmate.database.interfaces.stock.MeasureUnitI;

/** Converts a stock item's yield between a percentage of its display unit and a quantity. */
public final class StockYieldHelper {

    private StockYieldHelper() {
    }

    /** {@code percentage} of one {@code container}, as a quantity in {@code unit}. */
    public static Quantity convertYieldPercentageToQuantity(double percentage, MeasureUnitContainer container, MeasureUnitI unit) {
        return new Quantity(unit, container.getMultiplier() * percentage / 100d, true);
    }

    /** {@code quantity} as a percentage of one {@code container}. */
    public static double convertYieldQuantityToPercentage(Quantity quantity, MeasureUnitContainer container) {
        double whole = container.getMultiplier();
        return whole == 0 ? 0 : quantity.getRawValue() * 100d / whole;
    }
}
