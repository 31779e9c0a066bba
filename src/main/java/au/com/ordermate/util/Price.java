package au.com.ordermate.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * An immutable amount of money. The second constructor argument is the rounding amount: the
 * value is rounded (half up) to the nearest multiple of it, 0 meaning no rounding.
 */
public final class Price extends Number implements Comparable<Price>
{
    private static final long serialVersionUID = 1L;

    public static final double DEFAULT_ROUND_AMOUNT = 0.01;
    public static final Price ZERO = new Price(0.0, 0.0);
    public static final Price ZERO_DOLLAR = new Price(0.0, DEFAULT_ROUND_AMOUNT);

    private static final BigDecimal HALF_CENT = new BigDecimal("0.005");

    /** The computer's locale, or Australian English when it names no country (and so no currency). */
    private static volatile Locale locale = Locale.getDefault().getCountry().isEmpty() ? new Locale("en", "AU") : Locale.getDefault();

    private final BigDecimal value;

    public Price(double amount)
    {
        this(amount, DEFAULT_ROUND_AMOUNT);
    }

    public Price(double amount, double roundAmount)
    {
        this(BigDecimal.valueOf(amount), roundAmount);
    }

    /** An amount as stored, unrounded (how a DECIMAL column is loaded, e.g. a stock cost per ml). */
    public Price(BigDecimal amount)
    {
        this(amount, 0);
    }

    public Price(Number amount, double roundAmount)
    {
        this(amount instanceof BigDecimal ? (BigDecimal) amount
                : amount instanceof Price ? ((Price) amount).value : BigDecimal.valueOf(amount.doubleValue()), roundAmount);
    }

    private Price(BigDecimal amount, double roundAmount)
    {
        if (roundAmount > 0) {
            BigDecimal step = BigDecimal.valueOf(roundAmount);
            amount = amount.divide(step, 0, RoundingMode.HALF_UP).multiply(step);
        }
        this.value = amount;
    }

    /**
     * Sets the locale whose currency symbol and separators prices are shown and parsed with.
     */
    public static void setLocale(Locale newLocale)
    {
        locale = newLocale;
    }

    /**
     * Accepts plain numbers and currency text such as "$1,234.50" or "-$3.00", with or without the
     * currency symbol; throws NumberFormatException otherwise.
     */
    public static Price parsePrice(String text)
    {
        if (text == null) {
            throw new NumberFormatException("null price");
        }
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        String clean = text.trim();
        boolean negative = false;
        if (clean.startsWith("(") && clean.endsWith(")")) {
            negative = true;
            clean = clean.substring(1, clean.length() - 1);
        }
        clean = clean.replace(symbols.getCurrencySymbol(), "").replace("$", "")
                .replace(String.valueOf(symbols.getGroupingSeparator()), "").replace(" ", "").replace("\u00a0", "");
        if (symbols.getMonetaryDecimalSeparator() != '.') {
            clean = clean.replace(symbols.getMonetaryDecimalSeparator(), '.');
        }
        if (clean.isEmpty()) {
            throw new NumberFormatException("Not a price: " + text);
        }
        BigDecimal parsed = new BigDecimal(clean);
        return new Price(negative ? parsed.negate() : parsed, 0.0);
    }

    public Price abs()
    {
        return new Price(value.abs(), 0.0);
    }

    public Price add(Price other)
    {
        return new Price(value.add(other.value), 0.0);
    }

    public Price subtract(Price other)
    {
        return new Price(value.subtract(other.value), 0.0);
    }

    public Price multiply(double factor)
    {
        return new Price(value.multiply(BigDecimal.valueOf(factor)), 0.0);
    }

    /**
     * A share to the cent, e.g. an average over a count: 150.00 / 3 gives 50.00.
     */
    public Price divide(int divisor)
    {
        return new Price(value.divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP), 0.0);
    }

    /**
     * Per unit of a quantity (e.g. a unit cost), kept to six places.
     */
    public Price divide(Double divisor)
    {
        return new Price(value.divide(BigDecimal.valueOf(divisor), 6, RoundingMode.HALF_UP), 0.0);
    }

    /**
     * Equal to within half a cent.
     */
    public boolean approximatelyEquals(Price other)
    {
        return other != null && value.subtract(other.value).abs().compareTo(HALF_CENT) < 0;
    }

    public boolean isZero()
    {
        return value.signum() == 0;
    }

    public BigDecimal toBigDecimal()
    {
        return value;
    }

    @Override
    public int intValue()
    {
        return value.intValue();
    }

    @Override
    public long longValue()
    {
        return value.longValue();
    }

    @Override
    public float floatValue()
    {
        return value.floatValue();
    }

    @Override
    public double doubleValue()
    {
        return value.doubleValue();
    }

    @Override
    public int compareTo(Price other)
    {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Price && value.compareTo(((Price) obj).value) == 0;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(value.doubleValue());
    }

    /**
     * With the currency symbol ("$12.50", "-$3.00") or without it ("12.50", "-3.00").
     */
    public String toString(boolean withSymbol)
    {
        NumberFormat format;
        if (withSymbol) {
            format = NumberFormat.getCurrencyInstance(locale);
            Currency currency = format.getCurrency();
            format.setMinimumFractionDigits(currency == null ? 2 : Math.max(2, currency.getDefaultFractionDigits()));
            if (format instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) format;
                df.setNegativePrefix("-" + df.getPositivePrefix());
                df.setNegativeSuffix(df.getPositiveSuffix());
            }
        }
        else {
            format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(locale));
        }
        format.setMaximumFractionDigits(Math.max(2, Math.min(4, value.stripTrailingZeros().scale())));
        return format.format(value);
    }

    @Override
    public String toString()
    {
        return toString(true);
    }
}
