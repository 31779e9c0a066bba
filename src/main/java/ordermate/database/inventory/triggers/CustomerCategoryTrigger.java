package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;
import ordermate.database.inventory.Persist;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.Account;
import ordermate.database.sales.CustomerCategory;

public class CustomerCategoryTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        @Column("fk_customer_category")
        public Property<CustomerCategory> CUSTOMER_CATEGORY;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<CustomerCategory> customerCategory = new CachedFKReference<>(CustomerCategory.class);

    public CustomerCategory getCustomerCategory() {
        return customerCategory.resolve();
    }

    public void setCustomerCategory(CustomerCategory customerCategory) {
        this.customerCategory.set(customerCategory);
        markChanged();
    }

    public static final Types TYPE = Types.CUSTOMER_CATEGORY_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    public static List<CustomerCategoryTrigger> getCustomerCategoryTriggers() {
        return Persist.active(CustomerCategoryTrigger.class, Properties.LABEL);
    }

    /** Active for accounts of a customer in the category. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Account account = context.getAccount();
        Object category = account == null || account.getCustomer() == null ? null
                : PropsHelper.getPropertyValue(account.getCustomer(), account.getCustomer().getProperties().getProperty("category"));
        return getCustomerCategory() != null && getCustomerCategory().equals(category);
    }
}
