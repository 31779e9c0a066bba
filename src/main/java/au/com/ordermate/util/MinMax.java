package au.com.ordermate.util;

/**
 * A minimum and maximum value.
 */
public class MinMax
{
    public final double min;
    public final double max;

    public MinMax(double min, double max)
    {
        this.min = min;
        this.max = max;
    }
}
