package ordermate.database.sales.reservation;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.sales.Customer;

/** A table booking. */
@Table("sales_reservation")
public class Reservation extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_sales_customer")
        public Property<Customer> CUSTOMER;
        public Property<Date> DATE;
        public Property<Date> TIME;
        public Property<Integer> NUM_PATRONS;
        public Property<String> SECTION;
        public Property<String> TABLES;
        public Property<String> COMMENTS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Customer customer;
    private Date date;
    private Date time;
    private Integer numPatrons = 0;
    private String section;
    private String tables;
    private String comments;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public Integer getNumPatrons() { return numPatrons; }
    public void setNumPatrons(Integer numPatrons) { this.numPatrons = numPatrons; }
    public String getSection() { return section; }
    public void setSection(String section) { this.section = section; }
    public String getTables() { return tables; }
    public void setTables(String tables) { this.tables = tables; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }
}
