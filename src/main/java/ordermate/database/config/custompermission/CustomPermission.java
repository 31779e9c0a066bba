package ordermate.database.config.custompermission;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.users.PermissionGroup;

@Table("config_custom_permission")
public class CustomPermission extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> CATEGORY;
        public Property<String> PERMISSION_KEY;
        @Column("fk_group") public Property<PermissionGroup> GROUP;
    }

    public static final Props Properties = new Props();

    private String category;
    private String permissionKey;
    private CachedFKReference<PermissionGroup> group;

    public String getCategory() {
        return category;
    }

    public void setCategory(String v) {
        category = v;
        markChanged();
    }

    public String getPermissionKey() {
        return permissionKey;
    }

    public void setPermissionKey(String v) {
        permissionKey = v;
        markChanged();
    }

    public PermissionGroup getGroup() {
        return group == null ? null : group.resolve();
    }

    public void setGroup(PermissionGroup v) {
        if (group == null) {
            group = new CachedFKReference<PermissionGroup>(PermissionGroup.class);
        }
        group.set(v);
        markChanged();
    }

    public CustomPermission() {
    }

    public CustomPermission(String category, String permissionKey) {
        this.category = category;
        this.permissionKey = permissionKey;
    }

    @Override
    public String toString() {
        return category + ": " + permissionKey;
    }
}
