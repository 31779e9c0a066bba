package norvavex.screens.setup.configuration.onlineintegration;

import au.com.ordermate.util.Stringifier;

import ordermate.database.sales.AccountType;

/**
 * Stringifies an AccountType object, that is used when displaying AccountTypes for ETA setup.
 */
public class AccountTypeETAStringifier implements Stringifier<AccountType> {
    @Override
    public String stringify(AccountType accountType) {
        // The all-type sentinel is checked before the null test, since equals on the constant
        // works with a null argument and it shows as "Global" rather than its own label.
        if(AccountType.allType.equals(accountType)) {
            return "Global";
        } else if (accountType != null) {
            return accountType.getLabel();
        } else {
            // A null account type renders as an empty string so the combo box never shows "null".
            return "";
        }
    }
}
