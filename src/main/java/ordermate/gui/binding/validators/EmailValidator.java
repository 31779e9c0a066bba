package ordermate.gui.binding.validators;

import java.util.regex.Pattern;

import ordermate.database.users.User;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts an empty value or a well formed e-mail address that no other user has.
 */
public class EmailValidator extends Validator<Object> {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private User currentUser;

    public void setCurrentUser(User user) {
        this.currentUser = user;
    }

    @Override
    public Result validate(Object value) {
        String email = value == null ? "" : value.toString().trim();
        if (email.isEmpty()) {
            return null;
        }
        if (!EMAIL.matcher(email).matches()) {
            return new Result(null, "Please enter a valid email address");
        }
        for (Object other : User.getUsers()) {
            User user = (User) other;
            if (user != currentUser && !user.equals(currentUser)
                            && email.equalsIgnoreCase(String.valueOf(user.getPropertyValue(User.Properties.EMAIL)))) {
                return new Result(null, "The email address " + email + " is already used by " + user.getLabel());
            }
        }
        return null;
    }
}
