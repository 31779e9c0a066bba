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
        public Property<Long> STORE_ID;
        public Property<CloudServerType> CLOUD_SERVER_TYPE;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private Long storeId;
    private CloudServerType cloudServerType;
    private WebserviceIntegrationConfig webConfig;

    public CloudBackConfig() {
        webConfig = new WebserviceIntegrationConfig();
    }

    /** The configuration for the cloud server type, created (and saved) when missing. */
    public static CloudBackConfig getCloudBackConfig(CloudServerType type) {
        CloudBackConfig config = PersistenceManager.getObject(CloudBackConfig.class, Query.select(CloudBackConfig.class)
                .equals(Properties.CLOUD_SERVER_TYPE, type).orderBy(Properties.ID).limit(1).toString());
        if (config == null) {
            config = new CloudBackConfig();
            config.setLabel(type.name());
            config.setCloudServerType(type);
            config.save();
        }
        return config;
    }

    public Long getStoreId() { return storeId; }
    public void setStoreId(Long storeId) { this.storeId = storeId; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public CloudServerType getCloudServerType() { return cloudServerType; }
    public void setCloudServerType(CloudServerType cloudServerType) { this.cloudServerType = cloudServerType; }
    public WebserviceIntegrationConfig getWebConfig() { return webConfig; }
    public void setWebConfig(WebserviceIntegrationConfig webConfig) { this.webConfig = webConfig; }
}
