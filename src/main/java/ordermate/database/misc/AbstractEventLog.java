package ordermate.database.misc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

/**
 * Base of the event logs: a fixed list of event types and writing {@link EventLogRecord} rows.
 */
public abstract class AbstractEventLog {

    private final List<String> events = new ArrayList<String>();

    protected AbstractEventLog(String... events) {
        Collections.addAll(this.events, events);
    }

    /** Every event type this log writes (upper case, as the event search matches them). */
    public List<String> getAllEvents() {
        return Collections.unmodifiableList(events);
    }

    protected void log(String type, Object user, Terminal terminal, String message) {
        new EventLogRecord(type, user instanceof User ? (User) user : null, terminal, message).save();
    }

    protected void log(String type, EventContext context, String message) {
        log(type, context == null ? null : context.getUser(), context == null ? null : context.getTerminal(), message);
    }

    /** Text naming an object or the objects of a collection. */
    protected static String describe(Object obj) {
        if (obj instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection<?>) obj) {
                b.append(b.length() == 0 ? "" : ", ").append(describe(o));
            }
            return b.toString();
        }
        return obj == null ? "" : obj.getClass().getSimpleName() + " '" + obj + "'";
    }
}
