package ordermate.database.sales.coupon;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.sales.Customer;

/** One issued coupon (with its own unique id) of a configured inventory coupon. */
@Table("sales_coupon")
public class SalesCoupon extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_inventory_coupon")
        public Property<InventoryCoupon> INVENTORY_COUPON;
        public Property<String> UNIQUE_ID;
        public Property<Date> CREATED;
        public Property<Date> ACTIVATED;
        public Property<Integer> NUM_USES;
        @Column("fk_sales_customer")
        public Property<Customer> CUSTOMER;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private InventoryCoupon inventoryCoupon;
    private String uniqueId;
    private Date created = new Date();
    private Date activated;
    private Integer numUses = 0;
    private Customer customer;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public SalesCoupon() {
    }

    public SalesCoupon(InventoryCoupon inventoryCoupon, String uniqueId) {
        this.inventoryCoupon = inventoryCoupon;
        this.uniqueId = uniqueId;
    }

    public InventoryCoupon getInventoryCoupon() { return inventoryCoupon; }
    public void setInventoryCoupon(InventoryCoupon c) { this.inventoryCoupon = c; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }
    public Date getActivated() { return activated; }
    public void setActivated(Date activated) { this.activated = activated; }
    public Integer getNumUses() { return numUses; }
    public void setNumUses(Integer numUses) { this.numUses = numUses; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }
}
