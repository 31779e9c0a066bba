package ordermate.database.integration.accounting;

import ordermate.database.integration.accounting.settings.AbstractAccountingSettings;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;

/** Which accounting package sales are exported to and what the export includes (settings rows). */
public class AccountingIntegrationConfig extends AbstractAccountingSettings {

    public static class Props extends AbstractAccountingSettings.Props {
        public Property<FinanceExportStyle> TYPE;
        public Property<String> CUSTOMER_ACCOUNT;
        public Property<Boolean> GROUP_BY_SALES_LOCATION;
        public Property<Boolean> BREAKDOWN_VARIATION_BY_TYPE;
        public Property<Boolean> DEFAULT_DUE_DATE;
        public Property<Boolean> EXCLUDE_TAX_CODES;
        public Property<Boolean> EXPORT_RECONCILIATION_SEPARATELY;
        public Property<Boolean> INCLUDE_DISCOUNT_ENTRIES;
        public Property<Boolean> INCLUDE_NEGATIVE_ENTRIES;
        public Property<Boolean> INCLUDE_SURCHARGE_ENTRIES;
        public Property<Boolean> INCLUDE_ZERO_ENTRIES;
    }

    public static final Props Properties = new Props();

    private static AccountingIntegrationConfig instance;

    private FinanceExportStyle type;
    private String customerAccount;
    private boolean groupBySalesLocation;
    private boolean breakdownVariationByType;
    private boolean defaultDueDate;
    private boolean excludeTaxCodes;
    private boolean exportReconciliationSeparately;
    private boolean includeDiscountEntries;
    private boolean includeNegativeEntries;
    private boolean includeSurchargeEntries;
    private boolean includeZeroEntries;

    public static synchronized AccountingIntegrationConfig getInstance() {
        if (instance == null) {
            instance = new AccountingIntegrationConfig();
            instance.load();
        }
        return instance;
    }

    public void clearCache() {
        synchronized (AccountingIntegrationConfig.class) {
            instance = null;
        }
    }

    public FinanceExportStyle getType() { return type; }
    public void setType(FinanceExportStyle type) { this.type = type; }
    public String getCustomerAccount() { return customerAccount; }
    public void setCustomerAccount(String customerAccount) { this.customerAccount = customerAccount; }
    public boolean isGroupBySalesLocation() { return groupBySalesLocation; }
    public void setGroupBySalesLocation(boolean b) { this.groupBySalesLocation = b; }
    public boolean isBreakdownVariationByType() { return breakdownVariationByType; }
    public void setBreakdownVariationByType(boolean b) { this.breakdownVariationByType = b; }
    public boolean isDefaultDueDate() { return defaultDueDate; }
    public void setDefaultDueDate(boolean b) { this.defaultDueDate = b; }
    public boolean isExcludeTaxCodes() { return excludeTaxCodes; }
    public void setExcludeTaxCodes(boolean b) { this.excludeTaxCodes = b; }
    public boolean isExportReconciliationSeparately() { return exportReconciliationSeparately; }
    public void setExportReconciliationSeparately(boolean b) { this.exportReconciliationSeparately = b; }
    public boolean isIncludeDiscountEntries() { return includeDiscountEntries; }
    public void setIncludeDiscountEntries(boolean b) { this.includeDiscountEntries = b; }
    public boolean isIncludeNegativeEntries() { return includeNegativeEntries; }
    public void setIncludeNegativeEntries(boolean b) { this.includeNegativeEntries = b; }
    public boolean isIncludeSurchargeEntries() { return includeSurchargeEntries; }
    public void setIncludeSurchargeEntries(boolean b) { this.includeSurchargeEntries = b; }
    public boolean isIncludeZeroEntries() { return includeZeroEntries; }
    public void setIncludeZeroEntries(boolean b) { this.includeZeroEntries = b; }
}
