package ordermate.gui.binding.converter;

import au.com.ordermate.util.Price;

import org.jdesktop.beansbinding.Converter;

/**
 * Price to text; typed text is parsed and rounded to the round amount (e.g. 0.01), empty text is
 * a zero price.
 */
public class PriceToStringConverter extends Converter<Price, String> {

    private final double roundAmount;

    public PriceToStringConverter(double roundAmount) {
        this.roundAmount = roundAmount;
    }

    @Override
    public String convertForward(Price value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public Price convertReverse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new Price(0.0, roundAmount);
        }
        return new Price(Price.parsePrice(value.trim()).doubleValue(), roundAmount);
    }
}
