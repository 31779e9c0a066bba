package ordermate.database.config;

import au.com.ordermate.units.UnitScales;

import java.io.Serializable;

import stockmate.database.interfaces.stock.MeasureUnitI;

/**
 * A unit stock is counted in. Units of one scale convert through their multiplier to the scale's
 * base unit (ml for volume, g for weight, each for units).
 */
public class MeasureUnit implements MeasureUnitI, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String VOLUME = "Volume";
    public static final String WEIGHT = "Weight";
    public static final String UNITS = "Units";

    private final String name;
    private final String scale;
    private final double multiplier;

    public MeasureUnit(String name, String scale, double multiplier) {
        this.name = name;
        this.scale = scale;
        this.multiplier = multiplier;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getScale() {
        return scale;
    }

    public UnitScales getUnitScale() {
        return UnitScales.valueOf(scale);
    }

    /** Base units of the scale in one of this unit. */
    public double getMultiplier() {
        return multiplier;
    }

    @Override
    public double getValue() {
        return multiplier;
    }

    /** The text shown after a quantity in this unit. */
    public String getSuffix() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MeasureUnit && ((MeasureUnit) o).name.equals(name) && ((MeasureUnit) o).multiplier == multiplier;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
