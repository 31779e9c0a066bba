package ordermate.database.stock;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.Persist;

@Table("stock_supplier")
public class StockSupplier extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> PHONE;
        public Property<String> FAX;
        public Property<String> EMAIL;
        public Property<String> ADDRESS1;
        public Property<String> ADDRESS2;
        public Property<String> ACCOUNT_NUMBER;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String phone;
    private String fax;
    private String email;
    private String address1;
    private String address2;
    private String accountNumber;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        markChanged();
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
        markChanged();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        markChanged();
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
        markChanged();
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
        markChanged();
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    public StockSupplier() {
    }

    /** A new supplier with the details of {@code other}. */
    public StockSupplier(StockSupplier other) {
        setLabel(other.getLabel());
        phone = other.phone;
        fax = other.fax;
        email = other.email;
        address1 = other.address1;
        address2 = other.address2;
        accountNumber = other.accountNumber;
    }

    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        setLabel(name);
    }

    public static List<StockSupplier> getSuppliers() {
        return Persist.active(StockSupplier.class, Properties.LABEL);
    }

    public static boolean stockSuppliersExist() {
        return !getSuppliers().isEmpty();
    }

    /** The first supplier by name; used when a product comes with no supplier of its own. */
    public static StockSupplier getDefaultSupplier() {
        List<StockSupplier> suppliers = getSuppliers();
        return suppliers.isEmpty() ? null : suppliers.get(0);
    }
}
