package ordermate.database.users;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("system_permission_group_link")
public class PermissionGroupLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_permission_group") public Property<PermissionGroup> PERMISSION_GROUP;
        @Column("fk_permission") public Property<Permission> PERMISSION;
        public Property<String> ACCESS_LEVEL;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<PermissionGroup> permissionGroup;
    private CachedFKReference<Permission> permission;
    private String accessLevel;

    public PermissionGroup getPermissionGroup() {
        return permissionGroup == null ? null : permissionGroup.resolve();
    }

    public void setPermissionGroup(PermissionGroup v) {
        if (permissionGroup == null) {
            permissionGroup = new CachedFKReference<PermissionGroup>(PermissionGroup.class);
        }
        permissionGroup.set(v);
        markChanged();
    }

    public Permission getPermission() {
        return permission == null ? null : permission.resolve();
    }

    public void setPermission(Permission v) {
        if (permission == null) {
            permission = new CachedFKReference<Permission>(Permission.class);
        }
        permission.set(v);
        markChanged();
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(String v) {
        accessLevel = v;
        markChanged();
    }
}
