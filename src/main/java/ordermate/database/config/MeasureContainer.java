package ordermate.database.config;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;

@Table("config_measure_container")
public class MeasureContainer extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String systemState = SystemState.ACTIVE_STATE.getName();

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
    public String toString() {
        return getLabel();
    }
}
