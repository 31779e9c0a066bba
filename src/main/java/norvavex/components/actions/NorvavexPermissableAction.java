/*
 * Base for permission-checked actions that take the login signal from the LoginState singleton and
 * the user from the application's security when constructed.
 */
package norvavex.components.actions;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.PermissibleAction;

import javax.swing.Icon;

import norvavex.adminkit.state.login.LoginState;

import ordermate.database.users.Permission;
import ordermate.signals.Signal;

public abstract class NorvavexPermissableAction extends PermissibleAction
{
    public NorvavexPermissableAction(String name, Permission thePermission, Icon icon, String
            toolTip)
    {
        super(name, thePermission, (Signal) LoginState.getInstance().login, icon, toolTip,
              GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }
}
