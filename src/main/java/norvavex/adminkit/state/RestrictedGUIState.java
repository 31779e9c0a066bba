package norvavex.adminkit.state;

import au.com.ordermate.guicore.task.GUIStateI;

import ordermate.database.users.Permission;
import ordermate.database.users.User;

/**
 * Specifies a GUIStateI with a access level
 *
 */
public interface RestrictedGUIState extends GUIStateI {

    /**
     * Retrieves the required permission to access this state.
     *
     * @return the permission
     */
    Permission getAccessPermission();
    
    /**
     * Retrieves the user.
     *
     * @return the user
     */
    User getUser();

    /**
     * Retrieves the required access level to access this state.
     *
     * @return the access level
     */
    String getAccessLevel();
    
}
