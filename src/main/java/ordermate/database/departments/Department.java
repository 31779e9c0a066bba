package ordermate.database.departments;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;

@Table("config_department")
public class Department extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> EXT_ID;
        @NotPersisted
        public Property<String> NAME;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String extId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
        markChanged();
    }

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

    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        setLabel(name);
    }
}
