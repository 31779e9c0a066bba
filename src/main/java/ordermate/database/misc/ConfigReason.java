package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("config_reason")
public class ConfigReason extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> REASON;
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private String reason;
    private int sequence;

    public String getReason() {
        return reason;
    }

    public void setReason(String v) {
        reason = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    /** Its reason, e.g. "Staff Meal". */
    @Override
    public String toString() {
        return reason == null ? "" : reason;
    }
}
