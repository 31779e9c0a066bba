package ordermate.gui.binding.converter;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.Converter;

/**
 * BigDecimal to text; null shows as empty text and empty text is stored as null.
 */
public class NullableBigDecimalToStringConverter extends Converter<BigDecimal, Object> {

    @Override
    public Object convertForward(BigDecimal value) {
        return value == null ? "" : value.toPlainString();
    }

    @Override
    public BigDecimal convertReverse(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        return new BigDecimal(value.toString().trim());
    }
}
