package au.com.ordermate.gui.actions;

import javax.swing.Icon;

import ordermate.database.users.Permission;
import ordermate.database.users.User;
import ordermate.signals.Signal;

/**
 * An action enabled only while the logged-in user has its permission. The login signal gives the
 * new user; the action is enabled when both the caller asks for it and the permission allows it.
 */
public abstract class PermissibleAction extends BasicAction
{
    private static final long serialVersionUID = 1L;

    private User user;
    private boolean requestedEnabled = true;

    public PermissibleAction(String name, Permission permission, Signal loginSignal, Icon icon, String toolTip, User user)
    {
        super(name, icon, toolTip);
        setPermission(permission);
        this.user = user;
        if (loginSignal != null) {
            loginSignal.connect(this, "userLoggedIn");
        }
        super.setEnabled(isPermitted());
    }

    /**
     * True when there is no permission to check or the user has it.
     */
    public boolean isPermitted()
    {
        return getPermission() == null || (user != null && user.hasPermission(getPermission()));
    }

    private void userLoggedIn(User newUser)
    {
        user = newUser;
        super.setEnabled(requestedEnabled && isPermitted());
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        requestedEnabled = enabled;
        super.setEnabled(enabled && isPermitted());
    }
}
