/*
 * Defines the edit form for an account type trigger: a single ACCOUNT_TYPE entry whose choices
 * come from AccountType.getTypes() and are shown as an enum field.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.EnumFieldType;

import ordermate.database.inventory.triggers.AccountTypeTrigger;
import ordermate.database.sales.AccountType;

public class AccountTypeTriggerTemplate extends TriggerTemplate {

    public AccountTypeTriggerTemplate() {
        super("Account Type", AccountTypeTrigger.class);

        norvavex.adminkit.Enum accountType = new norvavex.adminkit.Enum("AccountType", AccountType.getTypes());
        addEntry(AccountTypeTrigger.Properties.ACCOUNT_TYPE, new EnumFieldType(accountType), "The type of account this trigger should be activated on");
    }

}
