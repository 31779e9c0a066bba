package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.AccountType;

public class AccountTypeTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<AccountType> ACCOUNT_TYPE;
    }

    public static final Props Properties = new Props();

    private AccountType accountType;

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
        markChanged();
    }

    public static final Types TYPE = Types.ACCOUNT_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    protected boolean isConditionMet(TriggerActivationContext context) {
        return context.getAccount() != null && accountType != null && accountType == context.getAccount().getAccountType();
    }
}
