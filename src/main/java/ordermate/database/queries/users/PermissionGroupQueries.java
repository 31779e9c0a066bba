package ordermate.database.queries.users;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.users.PermissionGroup;

/** Queries for permission groups. */
public final class PermissionGroupQueries {

    private PermissionGroupQueries() {
    }

    /** The group new users get: the active group with the lowest level; null when there is none. */
    public static PermissionGroup getDefaultPermissionGroup() {
        return PersistenceManager.getObject(PermissionGroup.class, Query.select(PermissionGroup.class)
                .equals(PermissionGroup.Properties.SYSTEM_STATE, "ACTIVE").orderBy(PermissionGroup.Properties.LEVEL)
                .orderBy(PermissionGroup.Properties.ID).limit(1).toString());
    }
}
