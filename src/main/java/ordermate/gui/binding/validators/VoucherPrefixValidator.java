package ordermate.gui.binding.validators;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts a gift voucher code prefix of letters and digits only.
 */
public class VoucherPrefixValidator extends Validator<Object> {

    @Override
    public Result validate(Object value) {
        String prefix = value == null ? "" : value.toString().trim();
        if (prefix.isEmpty()) {
            return new Result(null, "Please enter a prefix");
        }
        if (!prefix.matches("[A-Za-z0-9]+")) {
            return new Result(null, "The prefix may contain letters and digits only");
        }
        return null;
    }
}
