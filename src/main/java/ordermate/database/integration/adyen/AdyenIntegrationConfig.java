package ordermate.database.integration.adyen;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.hardware.physical.CashDrawer;

/** The Adyen card payment account and its surcharge (single row). */
@Table("config_integration_adyen")
public class AdyenIntegrationConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> CONFIGURED;
        public Property<String> API_CREDENTIAL;
        public Property<String> STORE_IDENTIFIER;
        public Property<String> CHECKOUT_PREFIX;
        public Property<String> LIVE_ENDPOINT;
        public Property<AdyenCurrencyCode> CURRENCY_CODE;
        public Property<AdyenManagementUrlType> MANAGEMENT_URL;
        public Property<Double> SURCHARGE_RATE;
        @Column("fk_cash_drawer") public Property<CashDrawer> CASHDRAWER;
    }

    public static final Props Properties = new Props();

    private boolean configured;
    private String apiCredential;
    private String storeIdentifier;
    private String checkoutPrefix;
    private String liveEndpoint;
    private AdyenCurrencyCode currencyCode;
    private AdyenManagementUrlType managementUrl;
    private Double surchargeRate;
    private CashDrawer cashdrawer;

    public AdyenIntegrationConfig() {
        surchargeRate = 0.0;
    }

    private static AdyenIntegrationConfig instance;

    static {
        PersistenceManager.getInstance().registerCache(AdyenIntegrationConfig::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized AdyenIntegrationConfig getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(AdyenIntegrationConfig.class, Query.select(AdyenIntegrationConfig.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new AdyenIntegrationConfig();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public boolean isConfigured() { return configured; }
    public void setConfigured(boolean configured) { this.configured = configured; }
    public String getApiCredential() { return apiCredential; }
    public void setApiCredential(String apiCredential) { this.apiCredential = apiCredential; }
    public String getStoreIdentifier() { return storeIdentifier; }
    public void setStoreIdentifier(String storeIdentifier) { this.storeIdentifier = storeIdentifier; }
    public String getCheckoutPrefix() { return checkoutPrefix; }
    public void setCheckoutPrefix(String checkoutPrefix) { this.checkoutPrefix = checkoutPrefix; }
    public String getLiveEndpoint() { return liveEndpoint; }
    public void setLiveEndpoint(String liveEndpoint) { this.liveEndpoint = liveEndpoint; }
    public AdyenCurrencyCode getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(AdyenCurrencyCode currencyCode) { this.currencyCode = currencyCode; }
    public AdyenManagementUrlType getManagementUrl() { return managementUrl; }
    public void setManagementUrl(AdyenManagementUrlType managementUrl) { this.managementUrl = managementUrl; }
    public Double getSurchargeRate() { return surchargeRate; }
    public void setSurchargeRate(Double surchargeRate) { this.surchargeRate = surchargeRate; }
    public CashDrawer getCashdrawer() { return cashdrawer; }
    public void setCashdrawer(CashDrawer cashdrawer) { this.cashdrawer = cashdrawer; }

    /** The management API base URL of the chosen environment. */
    public String getManagementUrlString() {
        return managementUrl == null ? "" : managementUrl.getUrl();
    }
}
