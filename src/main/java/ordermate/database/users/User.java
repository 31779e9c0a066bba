package ordermate.database.users;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.departments.Department;
import ordermate.database.departments.Payrate;
import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.io.PersistHelper;

@Table("system_user")
public class User extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("name") public Property<String> LABEL;
        public Property<String> FIRST_NAME;
        public Property<String> LAST_NAME;
        @NotPersisted public Property<String> NAME;
        public Property<String> PASSWORD;
        public Property<String> PIN;
        public Property<String> CARD_ID;
        public Property<String> PAYROLL_ID;
        @Column("fk_permission_group") public Property<PermissionGroup> PERMISSION_GROUP;
        public Property<Price> PER_DELIVERY_RATE;
        public Property<Boolean> ACTIVE;
        public Property<Boolean> DRIVER;
        public Property<String> EMAIL;
        public Property<String> MOBILE;
        public Property<Date> DATE_OF_BIRTH;
        public Property<Boolean> HEAD_OFFICE;
        @Children(type = Payrate.class, parent = "user") public Property<List<Payrate>> PAYRATES;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String firstName;
    private String lastName;
    private String password;
    private String pin;
    private String cardId;
    private String payrollId;
    private CachedFKReference<PermissionGroup> permissionGroup;
    private Price perDeliveryRate;
    private boolean active = true;
    private boolean driver;
    private String email;
    private String mobile;
    private Date dateOfBirth;
    private boolean headOffice;
    private List<Payrate> payrates;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String v) {
        firstName = v;
        markChanged();
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String v) {
        lastName = v;
        markChanged();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String v) {
        password = v;
        markChanged();
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String v) {
        pin = v;
        markChanged();
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String v) {
        cardId = v;
        markChanged();
    }

    public String getPayrollId() {
        return payrollId;
    }

    public void setPayrollId(String v) {
        payrollId = v;
        markChanged();
    }

    public PermissionGroup getPermissionGroup() {
        return permissionGroup == null ? null : permissionGroup.resolve();
    }

    public void setPermissionGroup(PermissionGroup v) {
        if (permissionGroup == null) {
            permissionGroup = new CachedFKReference<PermissionGroup>(PermissionGroup.class);
        }
        permissionGroup.set(v);
        markChanged();
    }

    public Price getPerDeliveryRate() {
        return perDeliveryRate;
    }

    public void setPerDeliveryRate(Price v) {
        perDeliveryRate = v;
        markChanged();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean v) {
        active = v;
        markChanged();
    }

    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean v) {
        driver = v;
        markChanged();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String v) {
        email = v;
        markChanged();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String v) {
        mobile = v;
        markChanged();
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date v) {
        dateOfBirth = v;
        markChanged();
    }

    public boolean isHeadOffice() {
        return headOffice;
    }

    public void setHeadOffice(boolean v) {
        headOffice = v;
        markChanged();
    }

    public List<Payrate> getPayrates() {
        if (payrates == null) {
            payrates = PersistHelper.children(this, Payrate.class, Payrate.Properties.USER);
        }
        return payrates;
    }

    public void setPayrates(List<Payrate> v) {
        payrates = v == null ? null : new ArrayList<Payrate>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, payrates, Payrate.class, Payrate.Properties.USER);
    }
    /** Permission-group level of the system administrator ("gold" level). */
    public static final int SYSTEM_ADMINISTRATOR_LEVEL = 9;
    private static final String ENABLED = "ENABLED";
    private static final String HIDDEN = "HIDDEN";

    @Override
    public String getLabel() {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        String full = (first + " " + last).trim();
        return full.length() > 0 ? full : (super.getLabel() == null ? "" : super.getLabel());
    }

    public String getName() {
        return getLabel();
    }

    public PermissionGroup getCachedPermissionGroup() {
        return getPermissionGroup();
    }

    public boolean isSystemAdministrator() {
        PermissionGroup g = getPermissionGroup();
        return g != null && g.getLevel() >= SYSTEM_ADMINISTRATOR_LEVEL;
    }

    /** ENABLED, DISABLED or HIDDEN for {@code permission}; no permission means no restriction. */
    public String getPermissionAccessLevel(Permission permission) {
        if (permission == null) {
            return ENABLED;
        }
        if (isSystemAdministrator()) {
            return ENABLED;
        }
        PermissionGroup g = getPermissionGroup();
        if (g == null || Permission.godOnly_Category.equals(permission.getCategory())) {
            return HIDDEN;
        }
        PermissionGroupLink link = g.getPermissionLink(permission);
        return link == null || link.getAccessLevel() == null ? HIDDEN : link.getAccessLevel();
    }

    public boolean hasPermission(Permission permission) {
        return ENABLED.equals(getPermissionAccessLevel(permission));
    }

    public boolean isClockedOn() {
        if (!isPersistent()) {
            return false;
        }
        return !PersistenceManager.getObjectList(FinanceTimesheet.class, Query.select(FinanceTimesheet.class)
                .equals(FinanceTimesheet.Properties.USER, this).isNull(FinanceTimesheet.Properties.TIME_OUT).limit(1).toString()).isEmpty();
    }

    /** The user's pay rate for {@code department}, null when none is set. */
    public Payrate getPayrate(Department department) {
        for (Payrate p : getPayrates()) {
            if (department != null && department.equals(p.getDepartment())) {
                return p;
            }
        }
        return null;
    }

    public void addPayrate(Payrate p) {
        getPayrates().add(p);
    }

    public void removePayrate(Payrate p) {
        getPayrates().remove(p);
    }

    public static List<User> getUsers() {
        return PersistHelper.active(User.class, Properties.FIRST_NAME);
    }

    public static List<User> getAllDrivers() {
        return PersistenceManager.getObjectList(User.class, Query.select(User.class).active(User.class)
                .equals(Properties.DRIVER, Boolean.TRUE).orderBy(Properties.FIRST_NAME).toString());
    }

    /** The first active user of the system administrator level. */
    public static User getSystemAdministrator() {
        for (User u : getUsers()) {
            if (u.isSystemAdministrator()) {
                return u;
            }
        }
        return null;
    }

    /** The user automatic changes are recorded against: the system administrator. */
    public static User getSystemUser() {
        return getSystemAdministrator();
    }
}
