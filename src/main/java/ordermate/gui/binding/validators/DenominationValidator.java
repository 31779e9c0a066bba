package ordermate.gui.binding.validators;

import ordermate.database.finance.Denomination;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts amounts that are a whole number of the denomination, e.g. 60 for $20 notes but not 50.
 */
public class DenominationValidator extends Validator<Object> {

    private final Denomination denomination;

    public DenominationValidator(Denomination denomination) {
        this.denomination = denomination;
    }

    @Override
    public Result validate(Object value) {
        if (!(value instanceof Number)) {
            return null;
        }
        double count = ((Number) value).doubleValue() / denomination.getValue();
        if (Math.abs(count - Math.rint(count)) > 1e-6) {
            return new Result(null, "The amount must be a multiple of " + denomination.getLabel());
        }
        return null;
    }
}
