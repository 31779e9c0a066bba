package ordermate.gui.binding.converter;

import au.com.ordermate.util.Price;

import org.jdesktop.beansbinding.Converter;

/**
 * Shared converter instances.
 */
public final class Converters {

    public static final Converter PRICE_TO_STRING = new PriceToStringConverter(Price.DEFAULT_ROUND_AMOUNT);

    private Converters() {
    }
}
