package ordermate.gui.binding.validators;

import java.util.regex.Pattern;

import ordermate.database.users.User;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts an empty value or a well formed e-mail address that no other user has. An instance that
 * is given no user of its own checks against the user last given to any instance, as the user
 * editor tells only one of its two instances which user is edited.
 */
public class EmailValidator extends Validator<Object> {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static User editedUser;
    private User currentUser;

    public void setCurrentUser(User user) {
        this.currentUser = user;
        editedUser = user;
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
        User edited = currentUser != null ? currentUser : editedUser;
        for (Object other : User.getUsers()) {
            User user = (User) other;
            if (user != edited && !user.equals(edited)
                            && email.equalsIgnoreCase(String.valueOf(user.getPropertyValue(User.Properties.EMAIL)))) {
                return new Result(null, "The email address " + email + " is already used by " + user.getLabel());
            }
        }
        return null;
    }
}
