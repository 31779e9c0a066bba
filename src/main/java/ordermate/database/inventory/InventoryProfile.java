package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.users.PermissionGroup;

@Table("inventory_profile")
public class InventoryProfile extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    public static Vector<InventoryProfile> getAllProfiles() {
        return new Vector<>(Persist.active(InventoryProfile.class, Properties.LABEL));
    }

    /** Top-level active groups of {@code profile}, in sequence. */
    public static List<InventoryGroup> getProfileGroups(InventoryProfile profile) {
        return PersistenceManager.getObjectList(InventoryGroup.class, Query.select(InventoryGroup.class).active(InventoryGroup.class)
                .equals(InventoryGroup.Properties.PROFILE, profile).isNull(InventoryGroup.Properties.PARENT_GROUP)
                .orderBy(InventoryGroup.Properties.SEQUENCE).orderBy(InventoryGroup.Properties.LABEL).toString());
    }

    /** Names of the active groups of {@code profile}. */
    public static List<String> getActiveGroupNames(InventoryProfile profile) {
        List<String> names = new ArrayList<>();
        for (InventoryGroup group : profile.getProfileGroups(true)) {
            names.add(group.getLabel());
        }
        return names;
    }

    public List<InventoryGroup> getAvailableGroups() {
        return getProfileGroups(this);
    }

    /** The active groups of this profile; with {@code recursive} also all their sub groups (parents first). */
    public List<InventoryGroup> getProfileGroups(boolean recursive) {
        List<InventoryGroup> result = new ArrayList<>();
        for (InventoryGroup group : getProfileGroups(this)) {
            if (recursive) {
                result.addAll(group.getRecursiveSubGroups());
            } else {
                result.add(group);
            }
        }
        return result;
    }

    /** All groups of this profile that {@code permissionGroup} may change. */
    public List<InventoryGroup> getModifiableProfileGroups(PermissionGroup permissionGroup) {
        List<InventoryGroup> result = new ArrayList<>();
        for (InventoryGroup group : getProfileGroups(true)) {
            if (group.canModify(permissionGroup)) {
                result.add(group);
            }
        }
        return result;
    }

    /** The modifiable groups that are not already inside another modifiable group (roots of the editable trees). */
    public List<InventoryGroup> getModifiableProfileGroupsWithoutDuplicates(PermissionGroup permissionGroup) {
        List<InventoryGroup> modifiable = getModifiableProfileGroups(permissionGroup);
        List<InventoryGroup> result = new ArrayList<>();
        for (InventoryGroup group : modifiable) {
            if (group.getParentGroup() == null || !modifiable.contains(group.getParentGroup())) {
                result.add(group);
            }
        }
        return result;
    }
}
