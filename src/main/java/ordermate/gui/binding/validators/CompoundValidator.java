package ordermate.gui.binding.validators;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beansbinding.Validator;

/**
 * Combines validators: with AND the first failure is returned, with OR the value passes when any
 * validator accepts it.
 */
public class CompoundValidator extends Validator<Object> {

    public enum CompoundStyle {
        AND, OR
    }

    private final CompoundStyle style;
    private final List<Validator> validators;

    public CompoundValidator(CompoundStyle style, List<Validator> validators) {
        this.style = style;
        this.validators = new ArrayList<Validator>(validators);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Result validate(Object value) {
        Validator.Result firstFailure = null;
        for (Validator validator : validators) {
            Validator.Result result = validator.validate(value);
            if (result == null && style == CompoundStyle.OR) {
                return null;
            }
            if (result != null && firstFailure == null) {
                firstFailure = result;
                if (style == CompoundStyle.AND) {
                    break;
                }
            }
        }
        return firstFailure == null ? null : new Result(firstFailure.getErrorCode(), firstFailure.getDescription());
    }
}
