package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.util.property.comparison.ComparisonType;
import au.com.ordermate.persistence.util.property.operation.OperationType;
import au.com.ordermate.reflect.PropertyUtils;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.Account;

public class PropertyTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<String> PROPERTY;
        public Property<OperationType> PROPERTY_OP;
        public Property<ComparisonType> COMPARISON;
        public Property<OperationType> VALUE_OP;
        public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private String property;
    private OperationType propertyOp;
    private ComparisonType comparison;
    private OperationType valueOp;
    private String value;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
        markChanged();
    }

    public OperationType getPropertyOp() {
        return propertyOp;
    }

    public void setPropertyOp(OperationType propertyOp) {
        this.propertyOp = propertyOp;
        markChanged();
    }

    public ComparisonType getComparison() {
        return comparison;
    }

    public void setComparison(ComparisonType comparison) {
        this.comparison = comparison;
        markChanged();
    }

    public OperationType getValueOp() {
        return valueOp;
    }

    public void setValueOp(OperationType valueOp) {
        this.valueOp = valueOp;
        markChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        markChanged();
    }

    public static final Types TYPE = Types.PROPERTY_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /**
     * Compares a property of the account, its customer, the user or the terminal ("Class.property") with the
     * value; "&lt;now&gt;" stands for the current time and "&lt;null&gt;" for no value.
     */
    protected boolean isConditionMet(TriggerActivationContext context) {
        if (property == null || comparison == null || property.indexOf('.') < 0) {
            return false;
        }
        String owner = property.substring(0, property.indexOf('.'));
        String path = property.substring(property.indexOf('.') + 1);
        Object source = null;
        Account account = context.getAccount();
        if ("Account".equals(owner)) {
            source = account;
        } else if ("Customer".equals(owner)) {
            source = account == null ? null : account.getCustomer();
        } else if ("User".equals(owner)) {
            source = context.getUser();
        } else if ("Terminal".equals(owner)) {
            source = context.getTerminal();
        }
        if (source == null) {
            return false;
        }
        Object left;
        try {
            left = PropertyUtils.getProperty(source, path);
        } catch (Exception ex) {
            return false;
        }
        Object right = "<now>".equals(value) ? context.getTime() : "<null>".equals(value) ? null : value;
        if (propertyOp != null) {
            left = propertyOp.apply(left);
        }
        if (valueOp != null) {
            right = valueOp.apply(right);
        }
        return comparison.compare(left, right);
    }
}
