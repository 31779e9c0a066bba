package ordermate.integration.finance;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

/** What an accounting export sends. A function without a permission is open to every logged-in user. */
public enum AccountingExportFunction {
    ACCOUNT_SETUP("Account Setup", null),
    CUSTOMERS("Customers", null),
    CUSTOMER_ACCOUNTS("Customer Accounts", AllPermissions.ACCOUNT_ADMIN),
    INVOICES("Invoices", null);

    private final String label;
    private final Permission permission;

    AccountingExportFunction(String label, Permission permission) {
        this.label = label;
        this.permission = permission;
    }

    public Permission getPermission() {
        return permission;
    }

    @Override
    public String toString() {
        return label;
    }
}
