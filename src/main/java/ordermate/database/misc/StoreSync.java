package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;

@Table("config_store_sync")
public class StoreSync extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Date> LAST_USER_SYNC;
        public Property<Date> LAST_USER_UPDATE;
    }

    public static final Props Properties = new Props();

    private Date lastUserSync;
    private Date lastUserUpdate;

    public Date getLastUserSync() {
        return lastUserSync;
    }

    public void setLastUserSync(Date v) {
        lastUserSync = v;
        markChanged();
    }

    public Date getLastUserUpdate() {
        return lastUserUpdate;
    }

    public void setLastUserUpdate(Date v) {
        lastUserUpdate = v;
        markChanged();
    }
}
