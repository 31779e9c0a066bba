package ordermate.database.integration.webpayment;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.sales.CustomerCategory;

/** A web payment account (e.g. PayPal) with its store locations. */
@Table("config_integration_web_payment")
public class WebPaymentIntegration extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<WebPaymentType> TYPE;
        public Property<String> APP_ID;
        public Property<String> MERCHANT_EMAIL;
        @Column("fk_sales_customer_category") public Property<CustomerCategory> DEFAULT_CUSTOMER_CATEGORY;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEBSERVICE_CONFIG;
        @Children(type = WebPaymentLocation.class, parent = "integration") public Property<List<WebPaymentLocation>> LOCATIONS;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private WebPaymentType type;
    private String appId;
    private String merchantEmail;
    private CustomerCategory defaultCustomerCategory;
    private WebserviceIntegrationConfig webserviceConfig;
    private SystemState systemState = SystemState.ACTIVE_STATE;

    public WebPaymentIntegration() {
        type = WebPaymentType.PayPal;
    }

    public WebPaymentIntegration(WebPaymentType type) {
        this.type = type;
    }

    private List<WebPaymentLocation> locations;

    public WebPaymentType getType() { return type; }
    public void setType(WebPaymentType type) { this.type = type; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getMerchantEmail() { return merchantEmail; }
    public void setMerchantEmail(String merchantEmail) { this.merchantEmail = merchantEmail; }
    public CustomerCategory getDefaultCustomerCategory() { return defaultCustomerCategory; }
    public void setDefaultCustomerCategory(CustomerCategory defaultCustomerCategory) { this.defaultCustomerCategory = defaultCustomerCategory; }
    public WebserviceIntegrationConfig getWebserviceConfig() { return webserviceConfig; }
    public void setWebserviceConfig(WebserviceIntegrationConfig webserviceConfig) { this.webserviceConfig = webserviceConfig; }
    public SystemState getSystemState() { return systemState; }
    public void setSystemState(SystemState s) { this.systemState = s; }
    public void setSystemState(String s) { this.systemState = SystemState.valueOf(s); }

    public List<WebPaymentLocation> getLocations() {
        if (locations == null) {
            locations = isPersistent() ? PersistenceManager.getObjectList(WebPaymentLocation.class, Query.select(WebPaymentLocation.class)
                    .equals(WebPaymentLocation.Properties.INTEGRATION, this).orderBy(WebPaymentLocation.Properties.ID).toString())
                    : new ArrayList<WebPaymentLocation>();
        }
        return locations;
    }

    public void setLocations(List<WebPaymentLocation> locations) { this.locations = locations; }

    public void addLocation(WebPaymentLocation location) {
        location.setIntegration(this);
        getLocations().add(location);
    }
}
