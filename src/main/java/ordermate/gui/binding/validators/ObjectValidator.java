package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts instances of a class; null only when allowNull is set.
 */
public class ObjectValidator extends Validator<Object> {

    private final Class<?> required;
    private final boolean allowNull;

    public ObjectValidator(Class<?> required, boolean allowNull) {
        this.required = required;
        this.allowNull = allowNull;
    }

    @Override
    public Result validate(Object value) {
        if (value == null) {
            return allowNull ? null : new Result(null, "Please select a " + required.getSimpleName());
        }
        if (!required.isInstance(value)) {
            return new Result(null, "Please select a " + required.getSimpleName());
        }
        return null;
    }
}
