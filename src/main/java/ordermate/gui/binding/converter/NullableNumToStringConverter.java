package ordermate.gui.binding.converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Double property to a formatted field's value; null stays null and empty text is stored as null.
 */
public class NullableNumToStringConverter extends Converter<Number, Object> {

    @Override
    public Object convertForward(Number value) {
        return value;
    }

    @Override
    public Number convertReverse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        return Double.valueOf(value.toString().trim());
    }
}
