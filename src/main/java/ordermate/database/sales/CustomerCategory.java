package ordermate.database.sales;

import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;

/** A group customers are put in (e.g. "VIP", "Staff"). */
@Table("sales_customer_category")
public class CustomerCategory extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Long masterId = 0L; // 0: not under a master category, as Customer Category lists them
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Long getMasterId() { return masterId; }
    public void setMasterId(Long masterId) { this.masterId = masterId; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    public static List<CustomerCategory> getAllCategories() {
        return PersistenceManager.getObjectList(CustomerCategory.class, Query.select(CustomerCategory.class)
                .active(CustomerCategory.class).orderBy(Properties.LABEL).toString());
    }
}
