package norvavex.adminkit.tree;

import norvavex.adminkit.state.RestrictedGUIState;

import ordermate.database.users.Permission;

/**
 * A menu item for a restricted state: hidden or disabled by the state's access level for the
 * current user.
 */
public class SecurityMenuItem extends ObjectMenuItem {

    private final RestrictedGUIState state;
    private final Permission permission;

    public SecurityMenuItem(RestrictedGUIState state, Permission permission) {
        super(state);
        this.state = state;
        this.permission = permission;
        updateSecurityAccess();
    }

    public Permission getPermission() {
        return permission;
    }

    public void updateSecurityAccess() {
        String access = state.getAccessLevel();
        setVisible(!"HIDDEN".equals(access));
        setEnabled("ENABLED".equals(access));
    }
}
