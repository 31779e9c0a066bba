package ordermate.gui.binding.converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Integer to text; null shows as empty text and empty text is stored as null.
 */
public class NullableIntToStringConverter extends Converter<Integer, Object> {

    @Override
    public Object convertForward(Integer value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public Integer convertReverse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        return Integer.valueOf(value.toString().trim());
    }
}
