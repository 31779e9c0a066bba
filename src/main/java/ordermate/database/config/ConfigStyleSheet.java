package ordermate.database.config;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_style_sheet")
public class ConfigStyleSheet extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> CSS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String css;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getCss() {
        return css;
    }

    public void setCss(String v) {
        css = v;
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

    public static List<ConfigStyleSheet> getAllStyleSheets() {
        return PersistHelper.active(ConfigStyleSheet.class, Properties.LABEL);
    }
}
