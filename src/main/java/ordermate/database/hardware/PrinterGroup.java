package ordermate.database.hardware;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_printer_group")
public class PrinterGroup extends PersistentDisplayableObject implements Saveable {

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

    public static List<PrinterGroup> getPrinterGroups() {
        return PersistHelper.active(PrinterGroup.class, Properties.LABEL);
    }
}
