package ordermate.database.finance.giftvoucher;

import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.sales.Customer;

/** A gift voucher; CACHED_VALUE is its balance after its latest transaction. */
@Table("finance_gift_voucher")
public class GiftVoucher extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> UNIQUE_ID;
        public Property<Price> CACHED_VALUE;
        @Column("fk_sales_customer")
        public Property<Customer> CUSTOMER;
        public Property<Date> CREATION_DATE;
        public Property<Date> CREATION_TIME;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String uniqueId;
    private Price cachedValue = Price.ZERO_DOLLAR;
    private Customer customer;
    private Date creationDate = new Date();
    private Date creationTime = new Date();
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public Price getCachedValue() { return cachedValue; }
    public void setCachedValue(Price cachedValue) { this.cachedValue = cachedValue; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public Date getCreationDate() { return creationDate; }
    public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    /** Its code, e.g. "GV1002" (how reports show the voucher). */
    @Override
    public String toString() {
        return uniqueId == null ? super.toString() : uniqueId;
    }

    /** Its transactions, oldest first. */
    public List<GiftVoucherTransaction> getTransactions() {
        return PersistenceManager.getObjectList(GiftVoucherTransaction.class, Query.select(GiftVoucherTransaction.class)
                .equals(GiftVoucherTransaction.Properties.GIFT_VOUCHER, this).orderBy(GiftVoucherTransaction.Properties.ID).toString());
    }
}
