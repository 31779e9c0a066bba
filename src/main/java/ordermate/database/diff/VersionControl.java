package ordermate.database.diff;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;

@Table("system_version_control")
public class VersionControl extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("object_class") public Property<String> CLASS_TYPE;
        public Property<Long> OBJECT_ID;
        public Property<Integer> VERSION_NUMBER;
        public Property<Date> CREATED;
    }

    public static final Props Properties = new Props();

    private String classType;
    private Long objectId;
    private int versionNumber;
    private Date created;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String v) {
        classType = v;
        markChanged();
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

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date v) {
        created = v;
        markChanged();
    }

    /** The versioned object and its version, e.g. "BusinessInfo 1 (version 2)". */
    @Override
    public String toString() {
        String type = classType == null ? "" : classType.substring(classType.lastIndexOf('.') + 1);
        return type + " " + objectId + " (version " + versionNumber + ")";
    }
}
