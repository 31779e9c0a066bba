package ordermate.database.integration.bartabs;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.finance.transactions.FinanceUnit;

/** The bar tab web service (single row). */
@Table("config_integration_bar_tabs")
public class BarTabsConfiguration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> ENABLED;
        public Property<String> NAME;
        public Property<String> URL;
        public Property<String> VENDOR_ID;
        public Property<String> SECRET_KEY;
        public Property<String> ICON;
        public Property<String> PAY_BUTTON_TXT;
        @Column("fk_finance_unit") public Property<FinanceUnit> FINANCE_UNIT;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private String name;
    private String url;
    private String vendorId;
    private String secretKey;
    private String icon;
    private String payButtonTxt;
    private FinanceUnit financeUnit;

    private static BarTabsConfiguration instance;

    static {
        PersistenceManager.getInstance().registerCache(BarTabsConfiguration::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized BarTabsConfiguration getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(BarTabsConfiguration.class, Query.select(BarTabsConfiguration.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new BarTabsConfiguration();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getPayButtonTxt() { return payButtonTxt; }
    public void setPayButtonTxt(String payButtonTxt) { this.payButtonTxt = payButtonTxt; }
    public FinanceUnit getFinanceUnit() { return financeUnit; }
    public void setFinanceUnit(FinanceUnit financeUnit) { this.financeUnit = financeUnit; }

    /** Fully integrated when enabled with the service address and credentials all set. */
    public boolean isFullIntegration() {
        return enabled && notEmpty(url) && notEmpty(vendorId) && notEmpty(secretKey);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
