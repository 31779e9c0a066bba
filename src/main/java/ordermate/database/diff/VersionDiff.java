package ordermate.database.diff;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("system_version_diff")
public class VersionDiff extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_version_control") public Property<VersionControl> VERSION_CONTROL;
        @Column("object_class") public Property<String> CLASS_NAME;
        public Property<Long> OBJECT_ID;
        public Property<Integer> VERSION_NUMBER;
        public Property<String> CHANGE_TYPE;
        @Column("changed_property") public Property<String> CHANGED_PROPERTY_NAME;
        public Property<String> OLD_VALUE;
        public Property<String> NEW_VALUE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<VersionControl> versionControl;
    private String classType;
    private Long objectId;
    private int versionNumber;
    private String changeType;
    private String changedProperty;
    private String oldValue;
    private String newValue;

    public VersionControl getVersionControl() {
        return versionControl == null ? null : versionControl.resolve();
    }

    public void setVersionControl(VersionControl v) {
        if (versionControl == null) {
            versionControl = new CachedFKReference<VersionControl>(VersionControl.class);
        }
        versionControl.set(v);
        markChanged();
    }

    public String getClassName() {
        return classType;
    }

    public void setClassName(String v) {
        classType = v;
        markChanged();
    }

    /** The class of the changed object; null if it is not (or no longer) in this program. */
    public Class<?> getClassType() {
        try {
            return classType == null ? null : Class.forName(classType);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long v) {
        objectId = v;
        markChanged();
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int v) {
        versionNumber = v;
        markChanged();
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String v) {
        changeType = v;
        markChanged();
    }

    public String getChangedPropertyName() {
        return changedProperty;
    }

    public void setChangedPropertyName(String v) {
        changedProperty = v;
        markChanged();
    }

    /** The changed property of the object's class. */
    public Property<?> getChangedProperty() {
        Class<?> owner = getClassType();
        return owner == null || changedProperty == null ? null : new Property<Object>(owner, changedProperty);
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String v) {
        oldValue = v;
        markChanged();
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String v) {
        newValue = v;
        markChanged();
    }
}
