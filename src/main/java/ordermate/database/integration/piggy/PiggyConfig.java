package ordermate.database.integration.piggy;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.io.PersistHelper;

/** The hotel property management link (room charges). */
@Table("config_integration_piggy")
public class PiggyConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Boolean> ENABLED;
        public Property<Date> LAST_PUSH_DATE;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private Date lastPushDate;
    private WebserviceIntegrationConfig webConfig;

    public PiggyConfig() {
        webConfig = new WebserviceIntegrationConfig();
    }

    /** The single configuration row (the one last read or saved), created (and saved) with defaults when missing. */
    public static PiggyConfig getConfig() {
        return PersistenceManager.getByID(PersistHelper.single(PiggyConfig.class).getID(), PiggyConfig.class);
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Date getLastPushDate() { return lastPushDate; }
    public void setLastPushDate(Date lastPushDate) { this.lastPushDate = lastPushDate; }
    public WebserviceIntegrationConfig getWebConfig() { return webConfig; }
    public void setWebConfig(WebserviceIntegrationConfig webConfig) { this.webConfig = webConfig; }
}
