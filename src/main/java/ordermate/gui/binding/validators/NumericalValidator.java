package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts a number (or number text) of the given type between min and max inclusive; a null
 * bound is open. Empty input is accepted.
 */
public class NumericalValidator extends Validator<Object> {

    private final Number min;
    private final Number max;
    private final Class<? extends Number> type;

    public NumericalValidator(Number min, Number max, Class<? extends Number> type) {
        this.min = min;
        this.max = max;
        this.type = type;
    }

    @Override
    public Result validate(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        double number;
        try {
            String text = value.toString().trim();
            if (Long.class.equals(type) || Integer.class.equals(type) || Short.class.equals(type)) {
                number = value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
                if (value instanceof Number && ((Number) value).doubleValue() != number) {
                    return new Result(null, "Please enter a whole number");
                }
            } else {
                number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
            }
        } catch (NumberFormatException ex) {
            return new Result(null, "Please enter a number");
        }
        if (min != null && number < min.doubleValue()) {
            return new Result(null, "The value must be at least " + min);
        }
        if (max != null && number > max.doubleValue()) {
            return new Result(null, "The value must be at most " + max);
        }
        return null;
    }
}
