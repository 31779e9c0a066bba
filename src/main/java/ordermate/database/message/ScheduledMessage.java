package ordermate.database.message;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ordermate.database.io.PersistHelper;

@Table("message_scheduled_message")
public class ScheduledMessage extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_command") public Property<Command> COMMAND;
        public Property<String> DAY;
        public Property<Date> TIME;
        @Children(type = MessageDestination.class, parent = "scheduledMessage") public Property<List<MessageDestination>> DESTINATION;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Command> command;
    private String day;
    private Date time = new Date();
    private List<MessageDestination> destination;

    public Command getCommand() {
        return command == null ? null : command.resolve();
    }

    public void setCommand(Command v) {
        if (command == null) {
            command = new CachedFKReference<Command>(Command.class);
        }
        command.set(v);
        markChanged();
    }

    public String getDay() {
        return day;
    }

    public void setDay(String v) {
        day = v;
        markChanged();
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date v) {
        time = v;
        markChanged();
    }

    public List<MessageDestination> getDestination() {
        if (destination == null) {
            destination = PersistHelper.children(this, MessageDestination.class, MessageDestination.Properties.SCHEDULED_MESSAGE);
        }
        return destination;
    }

    public void setDestination(List<MessageDestination> v) {
        destination = v == null ? null : new ArrayList<MessageDestination>(v);
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, destination, MessageDestination.class, MessageDestination.Properties.SCHEDULED_MESSAGE);
    }

    /** Its command, day and time as the list shows them, e.g. "Sales Summary - Monday 09:00". */
    @Override
    public String toString() {
        String when = ((day == null ? "" : day) + " " + (time == null ? "" : new SimpleDateFormat("HH:mm").format(time))).trim();
        return getCommand() == null ? when : getCommand() + " - " + when;
    }
}
