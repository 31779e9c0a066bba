package ordermate.database.schedule;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.text.ParseException;
import ordermate.database.dbconstants.SystemState;
import ordermate.scheduler.quartz.CronExpression;

@Table("config_schedule")
public class Schedule extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> TASK;
        public Property<String> RECURRENCE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String task;
    private String recurrence;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getTask() {
        return task;
    }

    public void setTask(String v) {
        task = v;
        markChanged();
    }

    public String getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String v) {
        recurrence = v;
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
    /** True when the recurrence is a valid cron expression. */
    public boolean isValidRecurrence() {
        if (recurrence == null) {
            return false;
        }
        try {
            new CronExpression(recurrence);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
