package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Validator;

/**
 * Rejects null and blank text.
 */
public class NotEmptyValidator extends Validator<Object> {

    @Override
    public Result validate(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return new Result(null, "This field must not be empty");
        }
        return null;
    }
}
