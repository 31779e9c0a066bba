package ordermate.database.message;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Date;
import ordermate.database.users.User;

@Table("message_sms_log")
public class SmsLog extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        public Property<Date> TIMESTAMP;
        @Column("fk_user") public Property<User> USER;
        public Property<String> TEXT;
        public Property<String> DESTINATION;
    }

    public static final Props Properties = new Props();

    private Date timestamp;
    private CachedFKReference<User> user;
    private String text;
    private String destination;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date v) {
        timestamp = v;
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

    public String getText() {
        return text;
    }

    public void setText(String v) {
        text = v;
        markChanged();
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String v) {
        destination = v;
        markChanged();
    }
}
