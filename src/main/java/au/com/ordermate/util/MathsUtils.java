package au.com.ordermate.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and percentage helpers.
 */
public class MathsUtils
{
    /** Difference below which two doubles count as equal. */
    static final double EPSILON = 1e-9;

    private MathsUtils()
    {
    }

    /**
     * Rounds half up: 2.345 to 2 places gives 2.35.
     */
    public static double roundDoubleToDecPlaces(double value, int decPlaces)
    {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decPlaces, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The given percentage of the value, rounded down: 30% of 200 is 60.
     */
    public static int getPercentageOf(int value, int percentage)
    {
        return value * percentage / 100;
    }

    public static double roundDouble(double value, int decPlaces)
    {
        return roundDoubleToDecPlaces(value, decPlaces);
    }

    /**
     * True when a is greater than b by more than the rounding noise.
     */
    public static boolean approxGreaterThan(double a, double b)
    {
        return a - b >= EPSILON;
    }

    public static boolean approxEquals(double a, double b)
    {
        return Math.abs(a - b) < EPSILON;
    }
}
