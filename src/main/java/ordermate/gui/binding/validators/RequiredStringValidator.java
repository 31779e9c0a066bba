package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Validator;

/**
 * Rejects text containing a given string (a reserved character such as "+" or a placeholder such
 * as "No Label Set"); empty text is accepted only when allowEmpty is set.
 */
public class RequiredStringValidator extends Validator<Object> {

    private final String forbidden;
    private final boolean allowEmpty;

    public RequiredStringValidator(String forbidden, boolean allowEmpty) {
        this.forbidden = forbidden;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public Result validate(Object value) {
        String text = value == null ? "" : value.toString().trim();
        if (text.isEmpty()) {
            return allowEmpty ? null : new Result(null, "This field must not be empty");
        }
        if (text.contains(forbidden)) {
            return new Result(null, "This field must not contain \"" + forbidden + "\"");
        }
        return null;
    }
}
