package ordermate.database.feedback;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;

@Table("config_feedback_ack")
public class FeedbackAck extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> ACK_TEXT;
        public Property<String> ICON;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String ackText;
    private String icon;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getAckText() {
        return ackText;
    }

    public void setAckText(String v) {
        ackText = v;
        markChanged();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        icon = v;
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
}
