package ordermate.database.config.custompermission;

import java.util.List;
import norvavex.adminkit.state.BasicNorvaVexState;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;

public class CustomPermissionHelper {

    /** Category of the permissions set on back-office screens. */
    public static final String STATE_CATEGORY = "Norvavex State";
    private static final String HIDDEN = "HIDDEN";

    private CustomPermissionHelper() {
    }

    public static CustomPermission getPermission(String category, String key) {
        CustomPermissionSearcher searcher = new CustomPermissionSearcher();
        searcher.getCategoryFilter().setSearchValue(category);
        searcher.getPermissionKeyFilter().setSearchValue(key);
        searcher.setLimit(1);
        List<CustomPermission> found = searcher.search();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * True when no permission is set for the key ({@code permittedIfNone}), or when {@code group} is at
     * least the level of the permission's group.
     */
    public static boolean isPermitted(String category, String key, PermissionGroup group, boolean permittedIfNone) {
        CustomPermission p = getPermission(category, key);
        if (p == null || p.getGroup() == null) {
            return permittedIfNone;
        }
        return group != null && group.getLevel() >= p.getGroup().getLevel();
    }

    /** HIDDEN when a screen permission exists that the user's group does not reach; null (no say) otherwise. */
    public static String getAccessLevelViaKey(String stateKey, User user) {
        if (user == null || user.isSystemAdministrator() || getPermission(STATE_CATEGORY, stateKey) == null) {
            return null;
        }
        return isPermitted(STATE_CATEGORY, stateKey, user.getCachedPermissionGroup(), true) ? null : HIDDEN;
    }

    public static String getAccessLevel(BasicNorvaVexState state, User user) {
        return getAccessLevelViaKey(state.getStateKey(), user);
    }
}
