package ordermate.database.integration.cloudback;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;

/** Syncing with the cloud service (single row). */
@Table("config_integration_cloud_back")
public class CloudBackConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Boolean> ENABLED;
        public Property<CloudServerType> CLOUD_SERVER_TYPE;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private CloudServerType cloudServerType;
    private WebserviceIntegrationConfig webConfig;

    private static CloudBackConfig instance;

    static {
        PersistenceManager.getInstance().registerCache(CloudBackConfig::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized CloudBackConfig getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(CloudBackConfig.class, Query.select(CloudBackConfig.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new CloudBackConfig();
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
    public CloudServerType getCloudServerType() { return cloudServerType; }
    public void setCloudServerType(CloudServerType cloudServerType) { this.cloudServerType = cloudServerType; }
    public WebserviceIntegrationConfig getWebConfig() { return webConfig; }
    public void setWebConfig(WebserviceIntegrationConfig webConfig) { this.webConfig = webConfig; }
}
