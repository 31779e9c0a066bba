package ordermate.gui.modify.security;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import au.com.ordermate.application.GuiApp;

import ordermate.database.users.Permission;
import ordermate.database.users.User;

/**
 * Wraps a component and shows, enables or hides it by the logged-in user's access level for the
 * permission (no permission: no restriction). setEnabled asks for the component to be enabled; it
 * is only enabled when the permission also allows it.
 */
public class StandardSecurityDecorator extends JPanel
{
    private static final long serialVersionUID = 1L;

    static final String ENABLED = "ENABLED";
    static final String HIDDEN = "HIDDEN";

    private final JComponent component;
    private Permission permission;
    private boolean requestedEnabled = true;
    private Action action;

    public StandardSecurityDecorator(JComponent component, Permission permission)
    {
        super(new BorderLayout());
        setOpaque(false);
        this.component = component;
        this.permission = permission;
        requestedEnabled = component.isEnabled();
        add(component, BorderLayout.CENTER);
        applyAccess();
    }

    public void setPermission(Permission permission)
    {
        this.permission = permission;
        applyAccess();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        requestedEnabled = enabled;
        applyAccess();
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        applyAccess();
    }

    private String accessLevel()
    {
        if (permission == null) {
            return ENABLED;
        }
        User user = GuiApp.isAppComplexSetup() ? GuiApp.getAppComplex().getApplicationSecurity().getUser() : null;
        return user == null ? HIDDEN : user.getPermissionAccessLevel(permission);
    }

    private void applyAccess()
    {
        String level = accessLevel();
        boolean allowed = ENABLED.equals(level);
        boolean enabled = allowed && requestedEnabled;
        super.setEnabled(enabled);
        component.setEnabled(enabled);
        setVisible(!HIDDEN.equals(level));
        if (action != null) {
            action.setEnabled(enabled);
        }
    }

    /**
     * An action that presses the wrapped button; it is enabled exactly when the button is.
     */
    public Action createAction()
    {
        String name = component instanceof AbstractButton ? ((AbstractButton) component).getText() : component.getName();
        action = new AbstractAction(name, component instanceof AbstractButton ? ((AbstractButton) component).getIcon() : null)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (component instanceof AbstractButton && component.isEnabled()) {
                    ((AbstractButton) component).doClick();
                }
            }
        };
        applyAccess();
        return action;
    }
}
