package ordermate.gui.binding.validators;

import ordermate.database.users.User;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts a PIN of digits, at least the minimum length long, that no other user has.
 */
public class PinValidator extends Validator<Object> {

    private User currentUser;
    private int minLength = 1;

    public void setCurrentUser(User user) {
        this.currentUser = user;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    @Override
    public Result validate(Object value) {
        String pin = value == null ? "" : value.toString().trim();
        if (pin.length() < minLength) {
            return new Result(null, "The PIN must have at least " + minLength + " digits");
        }
        if (!pin.matches("[0-9]*")) {
            return new Result(null, "The PIN must contain digits only");
        }
        for (Object other : User.getUsers()) {
            User user = (User) other;
            if (user != currentUser && !user.equals(currentUser) && pin.equals(String.valueOf(user.getPropertyValue(User.Properties.PIN)))) {
                return new Result(null, "This PIN is already used by another user");
            }
        }
        return null;
    }
}
