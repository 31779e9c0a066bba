package au.com.ordermate.units;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity sold, which may be fractional (by weight, for example). Immutable.
 */
public final class SalesQuantity implements Comparable<SalesQuantity>, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final SalesQuantity ZERO = new SalesQuantity(BigDecimal.ZERO);
    public static final SalesQuantity ONE = new SalesQuantity(BigDecimal.ONE);

    private final BigDecimal value;

    /**
     * @throws NumberFormatException when the text is not a number
     */
    public SalesQuantity(String text)
    {
        this(new BigDecimal(text.trim()));
    }

    private SalesQuantity(BigDecimal value)
    {
        this.value = value.stripTrailingZeros().scale() < 0 ? value.setScale(0) : value.stripTrailingZeros();
    }

    public static SalesQuantity valueOf(String text)
    {
        return new SalesQuantity(text);
    }

    public static SalesQuantity valueOf(long quantity)
    {
        return new SalesQuantity(BigDecimal.valueOf(quantity));
    }

    public SalesQuantity add(SalesQuantity other)
    {
        return new SalesQuantity(value.add(other.value));
    }

    public BigDecimal getValue()
    {
        return value;
    }

    @Override
    public int compareTo(SalesQuantity other)
    {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof SalesQuantity && value.compareTo(((SalesQuantity) obj).value) == 0;
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return value.toPlainString();
    }
}
