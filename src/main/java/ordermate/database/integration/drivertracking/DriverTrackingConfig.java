package ordermate.database.integration.drivertracking;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;

/** Sending deliveries to a driver tracking service. */
@Table("config_integration_driver_tracking")
public class DriverTrackingConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Boolean> ENABLED;
        public Property<String> INTEGRATION_TYPE;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private String integrationType;
    private WebserviceIntegrationConfig webConfig;

    public DriverTrackingConfig() {
        webConfig = new WebserviceIntegrationConfig();
    }

    private static DriverTrackingConfig instance;

    static {
        PersistenceManager.getInstance().registerCache(DriverTrackingConfig::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized DriverTrackingConfig getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(DriverTrackingConfig.class, Query.select(DriverTrackingConfig.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new DriverTrackingConfig();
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
    public String getIntegrationType() { return integrationType; }
    public void setIntegrationType(String integrationType) { this.integrationType = integrationType; }
    public WebserviceIntegrationConfig getWebConfig() { return webConfig; }
    public void setWebConfig(WebserviceIntegrationConfig webConfig) { this.webConfig = webConfig; }
}
