package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts whole numbers above zero, zero too when acceptZero is set; empty input only when
 * acceptEmpty is set.
 */
public class PositiveIntValidator extends Validator<Object> {

    private final boolean acceptZero;
    private final boolean acceptEmpty;

    public PositiveIntValidator(boolean acceptZero) {
        this(acceptZero, false);
    }

    public PositiveIntValidator(boolean acceptZero, boolean acceptEmpty) {
        this.acceptZero = acceptZero;
        this.acceptEmpty = acceptEmpty;
    }

    @Override
    public Result validate(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return acceptEmpty ? null : new Result(null, "Please enter a number");
        }
        long number;
        try {
            number = Long.parseLong(value.toString().trim());
        } catch (NumberFormatException ex) {
            return new Result(null, "Please enter a whole number");
        }
        if (number < 0 || (number == 0 && !acceptZero)) {
            return new Result(null, acceptZero ? "The number must not be negative" : "The number must be greater than zero");
        }
        return null;
    }
}
