package ordermate.database.misc;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Date;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

@Table("system_log")
public class EventLogRecord extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Date> EVENT_DATE;
        public Property<Date> EVENT_TIME;
        public Property<String> TYPE;
        @Column("fk_user") public Property<User> USER;
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        public Property<Long> SHIFT;
        public Property<String> MESSAGE;
    }

    public static final Props Properties = new Props();

    private Date eventDate;
    private Date eventTime;
    private String type;
    private CachedFKReference<User> user;
    private CachedFKReference<Terminal> terminal;
    private Long shift;
    private String message;

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date v) {
        eventDate = v;
        markChanged();
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date v) {
        eventTime = v;
        markChanged();
    }

    public String getType() {
        return type;
    }

    public void setType(String v) {
        type = v;
        markChanged();
    }

    public User getUser() {
        return user == null ? null : user.resolve();
    }

    public void setUser(User v) {
        if (user == null) {
            user = new CachedFKReference<User>(User.class);
        }
        user.set(v);
        markChanged();
    }

    public Terminal getTerminal() {
        return terminal == null ? null : terminal.resolve();
    }

    public void setTerminal(Terminal v) {
        if (terminal == null) {
            terminal = new CachedFKReference<Terminal>(Terminal.class);
        }
        terminal.set(v);
        markChanged();
    }

    public Long getShift() {
        return shift;
    }

    public void setShift(Long v) {
        shift = v;
        markChanged();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String v) {
        message = v;
        markChanged();
    }

    public EventLogRecord() {
    }

    /** A record of {@code type} stamped now. */
    public EventLogRecord(String type, User user, Terminal terminal, String message) {
        Date now = new Date();
        this.eventDate = now;
        this.eventTime = now;
        this.type = type;
        setUser(user);
        setTerminal(terminal);
        this.message = message;
    }
}
