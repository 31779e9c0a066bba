package ordermate.database.message;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("message_destination")
public class MessageDestination extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_scheduled_message") public Property<ScheduledMessage> SCHEDULED_MESSAGE;
        public Property<String> DESTINATION;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ScheduledMessage> scheduledMessage;
    private String destination;

    public ScheduledMessage getScheduledMessage() {
        return scheduledMessage == null ? null : scheduledMessage.resolve();
    }

    public void setScheduledMessage(ScheduledMessage v) {
        if (scheduledMessage == null) {
            scheduledMessage = new CachedFKReference<ScheduledMessage>(ScheduledMessage.class);
        }
        scheduledMessage.set(v);
        markChanged();
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String v) {
        destination = v;
        markChanged();
    }

    /** Its number, e.g. "0400111222" (how the scheduled message list shows its destinations). */
    @Override
    public String toString() {
        return destination == null ? "" : destination;
    }
}
