package ordermate.database.integration;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** Restaurant diary (bookings) web service settings (single row). */
@Table("config_integration_restaurant_diary")
public class RDConfiguration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> RESTAURANT_ID;
        public Property<String> KEY;
        public Property<String> SECRET;
        public Property<String> SECOND_SECRET;
        public Property<String> WEBSERVICE_URL;
        public Property<String> OAUTH_ENDPOINT;
        public Property<String> SCOPE_URL;
        public Property<String> SYNC_FREQUENCY;
        public Property<String> SYNC_MINUS_TIME;
        public Property<String> SYNC_PLUS_TIME;
    }

    public static final Props Properties = new Props();

    private String restaurantId;
    private String key;
    private String secret;
    private String secondSecret;
    private String webserviceUrl;
    private String oauthEndpoint;
    private String scopeUrl;
    private String syncFrequency;
    private String syncMinusTime;
    private String syncPlusTime;

    private static RDConfiguration instance;

    static {
        PersistenceManager.getInstance().registerCache(RDConfiguration::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized RDConfiguration getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(RDConfiguration.class, Query.select(RDConfiguration.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new RDConfiguration();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public String getRestaurantId() { return restaurantId; }
    public void setRestaurantId(String restaurantId) { this.restaurantId = restaurantId; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public String getSecondSecret() { return secondSecret; }
    public void setSecondSecret(String secondSecret) { this.secondSecret = secondSecret; }
    public String getWebserviceUrl() { return webserviceUrl; }
    public void setWebserviceUrl(String webserviceUrl) { this.webserviceUrl = webserviceUrl; }
    public String getOauthEndpoint() { return oauthEndpoint; }
    public void setOauthEndpoint(String oauthEndpoint) { this.oauthEndpoint = oauthEndpoint; }
    public String getScopeUrl() { return scopeUrl; }
    public void setScopeUrl(String scopeUrl) { this.scopeUrl = scopeUrl; }
    public String getSyncFrequency() { return syncFrequency; }
    public void setSyncFrequency(String syncFrequency) { this.syncFrequency = syncFrequency; }
    public String getSyncMinusTime() { return syncMinusTime; }
    public void setSyncMinusTime(String syncMinusTime) { this.syncMinusTime = syncMinusTime; }
    public String getSyncPlusTime() { return syncPlusTime; }
    public void setSyncPlusTime(String syncPlusTime) { this.syncPlusTime = syncPlusTime; }
}
