package ordermate.database.users;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

/**
 * Finds stored permissions by name, storing those not yet in the database.
 */
public final class PermissionLoader {

    private static final PermissionLoader INSTANCE = new PermissionLoader();

    private PermissionLoader() {
    }

    public static PermissionLoader getInstance() {
        return INSTANCE;
    }

    /** The permission of that name, created (category "Custom") when none is stored. */
    public Permission load(String name) {
        Permission p = find(name);
        if (p == null) {
            p = new Permission(name, "Custom", name, OMApplication.NorvaVex);
            p.save();
        }
        return p;
    }

    /** The stored row for {@code permission}, saving it first if it has none. */
    public Permission stored(Permission permission) {
        if (permission.isPersistent()) {
            return permission;
        }
        Permission p = find(permission.getName());
        if (p == null) {
            permission.save();
            return permission;
        }
        return p;
    }

    private Permission find(String name) {
        return PersistenceManager.getObject(Permission.class,
                Query.select(Permission.class).equals(Permission.Properties.LABEL, name).limit(1).toString());
    }
}
