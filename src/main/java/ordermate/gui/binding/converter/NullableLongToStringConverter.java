package ordermate.gui.binding.converter;

import org.jdesktop.beansbinding.Converter;

/**
 * Long to text (or to a formatted field's value); null shows as empty text and empty text is
 * stored as null.
 */
public class NullableLongToStringConverter extends Converter<Long, Object> {

    @Override
    public Object convertForward(Long value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public Long convertReverse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        return Long.valueOf(value.toString().trim());
    }
}
