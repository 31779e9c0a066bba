package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.Account;

public class TableNameTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<String> TABLE_NAME;
    }

    public static final Props Properties = new Props();

    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
        markChanged();
    }

    public static final Types TYPE = Types.TABLE_NAME_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /** Active for accounts at the table of that name. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Account account = context.getAccount();
        if (account == null || tableName == null || !account.getProperties().hasProperty("tableName")) {
            return false;
        }
        return tableName.equalsIgnoreCase(String.valueOf(PropsHelper.getPropertyValue(account, account.getProperties().getProperty("tableName"))));
    }
}
