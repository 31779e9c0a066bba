package ordermate.gui.modify.security;

import java.util.List;

import ordermate.database.users.User;

/**
 * Supplies the users offered at login: the active users.
 */
public class UserSecurityManager
{
    public List<User> getUsers()
    {
        return User.getUsers();
    }
}
