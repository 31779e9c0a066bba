package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationStateBlueprint;

import java.util.List;

import ordermate.database.config.custompermission.CustomPermissionHelper;
import ordermate.database.users.Permission;
import ordermate.database.users.User;

/**
 * Works out a user's access level string for a blueprint, checking in order: no user means
 * ENABLED, then a custom permission on the key, then the blueprint's own permission, then for a
 * blueprint with children the most lenient level among them, and otherwise the nearest ancestor's
 * permission. The child rule recurses back into getAccessLevel for each child, so a subtree
 * without permissions is judged by its leaves.
 */
public class NorvaVexBlueprintUtils {

    public static String getAccessLevel(User currentUser, ApplicationStateBlueprint blueprint, NorvaVexBlueprintArchitecture architecture) {
        if (currentUser == null) {
            // No user counts as fully enabled.
            return "ENABLED";
        }

        // Check if custom permission matches
        String accessLevel = CustomPermissionHelper.getAccessLevelViaKey(blueprint.getKey(), currentUser);
        if (accessLevel != null) {
            return accessLevel;
        }

        accessLevel = "ENABLED";

        Permission permission = blueprint.getStatePermission();
        if (permission != null) {
            accessLevel = currentUser.getPermissionAccessLevel(permission);
        } else if (hasChildBlueprint(blueprint)) {
            accessLevel = getMostLenientAccessLevel(currentUser, blueprint, architecture);
        } else { // take permission from the parent
            // getParentPermission returns null when no ancestor has a permission, and that null is
            // passed on as is.
            accessLevel = currentUser.getPermissionAccessLevel(getParentPermission(currentUser, blueprint, architecture));
        }
        return accessLevel;
    }

    /**
     * ENABLED wins at once, otherwise DISABLED beats HIDDEN. Example: children DISABLED and HIDDEN
     * give DISABLED; no children, or only children without a blueprint, give HIDDEN.
     */
    public static String getMostLenientAccessLevel(User currentUser, ApplicationStateBlueprint blueprint, NorvaVexBlueprintArchitecture architecture) {
        String mostLenientChildAccess = "HIDDEN";
        List<String> childKeys = blueprint.getChildStateKeys();

        for (String childKey : childKeys) {
            ApplicationStateBlueprint childBlueprint = architecture.getBlueprint(childKey);
            if (childBlueprint == null) {
                continue;
            }

            String childAccess = getAccessLevel(currentUser, childBlueprint, architecture);
            if (childAccess.equals("ENABLED")) {
                mostLenientChildAccess = "ENABLED";
                break;
            } else if (childAccess.equals("DISABLED") && mostLenientChildAccess.equals("HIDDEN")) {
                mostLenientChildAccess = "DISABLED";
            }
        }
        return mostLenientChildAccess;
    }

    public static Permission getParentPermission(User currentUser, ApplicationStateBlueprint blueprint, NorvaVexBlueprintArchitecture architecture) {
        if (blueprint.getParentStateKey() != null) {
            ApplicationStateBlueprint parentBlueprint = architecture.getBlueprint(blueprint.getParentStateKey());
            // Climbs until an ancestor has a permission, returning null past a root that has none.
            return parentBlueprint.getStatePermission() == null ? getParentPermission(currentUser, parentBlueprint, architecture) : parentBlueprint.getStatePermission();
        }
        return null;
    }

    public static boolean hasChildBlueprint(ApplicationStateBlueprint blueprint) {
        // Treats a null child list the same as an empty one.
        return blueprint.getChildStateKeys() != null && blueprint.getChildStateKeys().size() > 0;
    }
}
