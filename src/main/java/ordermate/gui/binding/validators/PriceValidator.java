package ordermate.gui.binding.validators;

import au.com.ordermate.util.Price;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts a Price or text that parses as one.
 */
public class PriceValidator extends Validator<Object> {

    @Override
    public Result validate(Object value) {
        if (value instanceof Price) {
            return null;
        }
        if (value == null) {
            return new Result(null, "Please enter a price");
        }
        try {
            Price.parsePrice(value.toString().trim());
            return null;
        } catch (RuntimeException ex) {
            return new Result(null, "Not a valid price: " + value);
        }
    }
}
