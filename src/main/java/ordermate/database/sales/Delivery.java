package ordermate.database.sales;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.users.User;

/** A driver's run delivering one or more orders. */
@Table("sales_delivery")
public class Delivery extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_user_driver")
        public Property<User> DRIVER;
        public Property<Date> TIME_CREATED;
        public Property<Date> TIME_RETURNED;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private User driver;
    private Date timeCreated = new Date();
    private Date timeReturned;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public User getDriver() { return driver; }
    public void setDriver(User driver) { this.driver = driver; }
    public Date getTimeCreated() { return timeCreated; }
    public void setTimeCreated(Date timeCreated) { this.timeCreated = timeCreated; }
    public Date getTimeReturned() { return timeReturned; }
    public void setTimeReturned(Date timeReturned) { this.timeReturned = timeReturned; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    /** The orders taken on this run. */
    public List<Account> getAccounts() {
        if (!isPersistent()) return new ArrayList<Account>();
        return PersistenceManager.getObjectList(Account.class, Query.select(Account.class)
                .equals(Account.Properties.DELIVERY, this).orderBy(Account.Properties.ID).toString());
    }
}
