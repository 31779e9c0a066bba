package ordermate.database.config;

import java.math.BigDecimal;
import java.math.RoundingMode;

import stockmate.database.interfaces.stock.MeasureUnitI;

/**
 * A stock quantity: a raw value in the base unit of its scale, shown in a measure unit (optionally
 * in containers, e.g. bottles of 700 ml). {@link #doubleValue()} is the shown value,
 * {@link #getRawValue()} the base-unit value.
 */
public class Quantity extends Number {

    private static final long serialVersionUID = 1L;

    private final double rawValue;
    private final MeasureUnitI measureUnit;
    private final MeasureContainer measureContainer;
    private final Double qtyPerContainer;

    /** {@code value} raw units of "units". */
    public Quantity(double value) {
        this(MeasureUnitHelper.getMeasureUnit("units"), value, true);
    }

    public Quantity(int value) {
        this((double) value);
    }

    public Quantity(Quantity other) {
        this(other.rawValue, other.measureUnit, other.measureContainer, other.qtyPerContainer);
    }

    /** {@code rawValue} base units shown in {@code unit}. */
    public Quantity(MeasureUnitI unit, double rawValue) {
        this(unit, rawValue, true);
    }

    /** {@code value} in {@code unit}; raw when {@code isRaw}, else in the unit itself. */
    public Quantity(MeasureUnitI unit, double value, boolean isRaw) {
        this(isRaw ? value : value * multiplier(unit, null), unit, null, null);
    }

    /** {@code value} in the container's units; raw when {@code isRaw}, else as shown. */
    public Quantity(MeasureUnitContainer container, double value, boolean isRaw) {
        this(isRaw || container == null ? value : value * container.getMultiplier(),
                container == null ? MeasureUnitHelper.getMeasureUnit("units") : container.getMeasureUnit(),
                container == null ? null : container.getMeasureContainer(),
                container == null ? null : container.getQuantityPerContainer());
    }

    private Quantity(double rawValue, MeasureUnitI unit, MeasureContainer container, Double qtyPerContainer) {
        this.rawValue = rawValue;
        this.measureUnit = unit;
        this.measureContainer = container;
        this.qtyPerContainer = qtyPerContainer;
    }

    public static Quantity ZERO() {
        return new Quantity(0d);
    }

    private static double multiplier(MeasureUnitI unit, Double perContainer) {
        double m = unit instanceof MeasureUnit ? ((MeasureUnit) unit).getMultiplier() : 1;
        return perContainer != null && perContainer > 0 ? m * perContainer : m;
    }

    private double multiplier() {
        return multiplier(measureUnit, measureContainer == null ? null : qtyPerContainer);
    }

    public double getRawValue() {
        return rawValue;
    }

    public MeasureUnitI getMeasureUnit() {
        return measureUnit;
    }

    public MeasureContainer getMeasureContainer() {
        return measureContainer;
    }

    public Double getQtyPerContainer() {
        return qtyPerContainer;
    }

    /** The shown value (raw value divided by the unit and container multiplier). */
    @Override
    public double doubleValue() {
        return rawValue / multiplier();
    }

    /** The shown value rounded half-up to {@code decimals} places. */
    public double doubleValue(int decimals) {
        return BigDecimal.valueOf(doubleValue()).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    public int intValue() {
        return (int) doubleValue();
    }

    @Override
    public long longValue() {
        return (long) doubleValue();
    }

    @Override
    public float floatValue() {
        return (float) doubleValue();
    }

    /** The unit text shown after the number, e.g. "ml" or "btl (700 ml)". */
    public String getSuffix() {
        String unit = measureUnit == null ? "" : measureUnit.getName();
        if (measureContainer == null || qtyPerContainer == null) {
            return unit;
        }
        return measureContainer.getLabel() + " (" + format(qtyPerContainer) + " " + unit + ")";
    }

    /** The same amount shown in {@code unit}. */
    public Quantity getAsMeasure(MeasureUnitI unit) {
        return new Quantity(rawValue, unit, null, null);
    }

    public Quantity multiply(double factor) {
        return new Quantity(rawValue * factor, measureUnit, measureContainer, qtyPerContainer);
    }

    /** This minus {@code other}, both in base units, shown like this one. */
    public Quantity subtract(Quantity other) {
        return new Quantity(rawValue - (other == null ? 0 : other.rawValue), measureUnit, measureContainer, qtyPerContainer);
    }

    /** A number without trailing zeros ("700", "0.5"). */
    static String format(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Quantity && ((Quantity) o).rawValue == rawValue;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(rawValue);
    }

    @Override
    public String toString() {
        String s = format(doubleValue(3));
        String suffix = getSuffix();
        return suffix.length() == 0 ? s : s + " " + suffix;
    }
}
