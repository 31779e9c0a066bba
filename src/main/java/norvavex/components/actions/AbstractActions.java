/*
 * Gives actions a name, icon and tooltip, with abstract New, Edit and Delete variants that each
 * set a fixed label and a default icon resource. Subclasses supply actionPerformed. withPermission
 * wraps any of them in a PermissibleAction for a given permission and login state, and the wrapper
 * runs the original action's behaviour.
 */
package norvavex.components.actions;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import norvavex.adminkit.state.login.LoginState;

import ordermate.database.users.Permission;
import ordermate.signals.Signal;

/**
 * @description Universal actions
 */
public abstract class AbstractActions extends BasicAction
{
    protected AbstractActions(String name, Icon icon, String toolTip)
    {
        super(name, icon, toolTip);
    }

    public static abstract class NewAction extends AbstractActions
    {
        public NewAction()
        {
            // Default icon resource; the other constructor takes any other icon path.
            this("/ordermate/images/new_icon22.png");
        }

        public NewAction(String icon)
        {
            super("New", IconLoader.get(icon), "Create New");
        }
    }
    public static abstract class EditAction extends AbstractActions
    {
        public EditAction() {
            this("/ordermate/images/edit_icon22.png");
        }

        public EditAction(String icon)
        {
            super("Edit", IconLoader.get(icon), "Edit");
        }
    }
    public static abstract class DeleteAction extends AbstractActions
    {
        public DeleteAction()
        {
            this("/ordermate/images/delete_icon22.png");
        }

        public DeleteAction(String icon)
        {
            super("Delete", IconLoader.get(icon), "Delete");
        }
    }

    /**
     * Text, icon and tooltip are read from this action once, when the wrapper is created; the
     * login signal and the user come from the given login state.
     */
    public Action withPermission(Permission perm, LoginState loginState)
    {
        return new PermissibleAction(getText(), perm, (Signal) loginState.login, getSmallIcon(), getToolTipText(), loginState.getUser())
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Delegates to the wrapped action, so the behaviour is defined in one place while
                // the wrapper adds the permission handling.
                AbstractActions.this.actionPerformed(e);
            }
        };
    }
}
