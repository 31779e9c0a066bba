package ordermate.database.integration.accounting.settings;

import ordermate.database.integration.accounting.AccountNumberExportMethod;

/** The QuickBooks company the payroll export is for (settings rows). */
public class QuickbooksConfiguration extends AbstractAccountingSettings {

    public static class Props extends AbstractAccountingSettings.Props {
        public Property<String> COMPANY_NAME;
        public Property<String> COMPANY_CREATION_TIME;
        public Property<AccountNumberExportMethod> ACCOUNT_NUMBER_EXPORT_METHOD;
    }

    public static final Props Properties = new Props();

    private static QuickbooksConfiguration instance;

    private String companyName;
    private String companyCreationTime;
    private AccountNumberExportMethod accountNumberExportMethod = AccountNumberExportMethod.ACCOUNT_NUMBER;

    public static synchronized QuickbooksConfiguration getInstance() {
        if (instance == null) {
            instance = new QuickbooksConfiguration();
            instance.load();
        }
        return instance;
    }

    public void clearCache() {
        synchronized (QuickbooksConfiguration.class) {
            instance = null;
        }
    }

    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCompanyCreationTime() { return companyCreationTime; }
    public void setCompanyCreationTime(String t) { this.companyCreationTime = t; }
    public AccountNumberExportMethod getAccountNumberExportMethod() { return accountNumberExportMethod; }
    public void setAccountNumberExportMethod(AccountNumberExportMethod m) { this.accountNumberExportMethod = m; }
}
