package ordermate.database.users;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("system_permission_group")
public class PermissionGroup extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("name") public Property<String> LABEL;
        @NotPersisted public Property<String> DISPLAY_LABEL;
        public Property<String> ALIAS_LABEL;
        public Property<Integer> LEVEL;
        @Children(type = PermissionGroupLink.class, parent = "permissionGroup") public Property<List<PermissionGroupLink>> PERMISSION_LINKS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String aliasLabel;
    private int level;
    private List<PermissionGroupLink> permissionLinks;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getAliasLabel() {
        return aliasLabel;
    }

    public void setAliasLabel(String v) {
        aliasLabel = v;
        markChanged();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int v) {
        level = v;
        markChanged();
    }

    public List<PermissionGroupLink> getPermissionLinks() {
        if (permissionLinks == null) {
            permissionLinks = PersistHelper.children(this, PermissionGroupLink.class, PermissionGroupLink.Properties.PERMISSION_GROUP);
        }
        return permissionLinks;
    }

    public void setPermissionLinks(List<PermissionGroupLink> v) {
        permissionLinks = v == null ? null : new ArrayList<PermissionGroupLink>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, permissionLinks, PermissionGroupLink.class, PermissionGroupLink.Properties.PERMISSION_GROUP);
    }

    public String getDisplayLabel() {
        return aliasLabel != null && aliasLabel.trim().length() > 0 ? aliasLabel : getLabel();
    }

    public PermissionGroupLink getPermissionLink(Permission permission) {
        for (PermissionGroupLink link : getPermissionLinks()) {
            if (permission.sameAs(link.getPermission())) {
                return link;
            }
        }
        return null;
    }

    public void setAccessLevel(Permission permission, String accessLevel) {
        PermissionGroupLink link = getPermissionLink(permission);
        if (link == null) {
            link = new PermissionGroupLink();
            link.setPermissionGroup(this);
            link.setPermission(PermissionLoader.getInstance().stored(permission));
            getPermissionLinks().add(link);
        }
        link.setAccessLevel(accessLevel);
    }

    /** Those of {@code permissions} this group may use. */
    public List<Permission> getPermissions(Set permissions) {
        List<Permission> result = new ArrayList<Permission>();
        for (Object o : permissions) {
            PermissionGroupLink link = getPermissionLink((Permission) o);
            if (link != null && "ENABLED".equals(link.getAccessLevel())) {
                result.add((Permission) o);
            }
        }
        return result;
    }

    /** True when the group's access to {@code permission} is ENABLED (highest levels: always). */
    public boolean hasPermission(Permission permission) {
        if (getLevel() >= User.SYSTEM_ADMINISTRATOR_LEVEL) {
            return true;
        }
        PermissionGroupLink link = getPermissionLink(permission);
        return link != null && "ENABLED".equals(link.getAccessLevel());
    }

    public static List<PermissionGroup> getPermissionGroups() {
        return PersistHelper.active(PermissionGroup.class, Properties.LEVEL);
    }

    /** One group per name (the lowest level wins). */
    public static List<PermissionGroup> getUniquePermissionGroups() {
        Map<String, PermissionGroup> byName = new LinkedHashMap<String, PermissionGroup>();
        for (PermissionGroup g : getPermissionGroups()) {
            if (!byName.containsKey(g.getLabel())) {
                byName.put(g.getLabel(), g);
            }
        }
        return new ArrayList<PermissionGroup>(byName.values());
    }

    public static PermissionGroup getPermissionGroupForName(String name) {
        for (PermissionGroup g : getPermissionGroups()) {
            if (g.getLabel().equals(name)) {
                return g;
            }
        }
        return null;
    }
}
