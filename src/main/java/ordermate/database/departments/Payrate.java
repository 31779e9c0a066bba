package ordermate.database.departments;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import ordermate.database.users.User;

@Table("finance_payrate")
public class Payrate extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_user")
        public Property<User> USER;
        @Column("FK_config_department")
        public Property<Department> DEPARTMENT;
        public Property<Price> PAY_RATE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<User> user = new CachedFKReference<>(User.class);
    private final CachedFKReference<Department> department = new CachedFKReference<>(Department.class);
    private Price payRate;

    public User getUser() {
        return user.resolve();
    }

    public void setUser(User user) {
        this.user.set(user);
        markChanged();
    }

    public Department getDepartment() {
        return department.resolve();
    }

    public void setDepartment(Department department) {
        this.department.set(department);
        markChanged();
    }

    public Price getPayRate() {
        return payRate;
    }

    public void setPayRate(Price payRate) {
        this.payRate = payRate;
        markChanged();
    }

    public Payrate() {
        payRate = Price.ZERO;
    }

    public Payrate(User user, Department department) {
        this();
        setUser(user);
        setDepartment(department);
    }
}
