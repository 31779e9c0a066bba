package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Validator;

/**
 * Compares the value with the current value of another binding, e.g. a start that must be less
 * than a maximum. Passes when either value is missing or not a number.
 */
public class NumericalBindingValidator extends Validator<Object> {

    public enum ComparisonStyle {
        Less, Greater
    }

    private final ComparisonStyle style;
    private final Binding other;

    public NumericalBindingValidator(ComparisonStyle style, Binding other) {
        this.style = style;
        this.other = other;
    }

    @Override
    public Result validate(Object value) {
        Double mine = toDouble(value);
        Double theirs = toDouble(otherValue());
        if (mine == null || theirs == null) {
            return null;
        }
        if (style == ComparisonStyle.Less && !(mine < theirs)) {
            return new Result(null, "The value must be less than " + theirs);
        }
        if (style == ComparisonStyle.Greater && !(mine > theirs)) {
            return new Result(null, "The value must be greater than " + theirs);
        }
        return null;
    }

    private Object otherValue() {
        if (other.getTargetProperty().isReadable(other.getTargetObject())) {
            return other.getTargetProperty().getValue(other.getTargetObject());
        }
        return null;
    }

    private static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? null : Double.valueOf(value.toString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
