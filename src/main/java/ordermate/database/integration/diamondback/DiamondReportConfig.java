package ordermate.database.integration.diamondback;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.io.PersistHelper;

/** Pushing daily summaries to the reporting service. */
@Table("config_integration_diamond_report")
public class DiamondReportConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Boolean> ENABLED;
        public Property<Date> LAST_PUSH_DATE;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEB_CONFIG;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private Date lastPushDate;
    private WebserviceIntegrationConfig webConfig;

    public DiamondReportConfig() {
        webConfig = new WebserviceIntegrationConfig();
    }

    /** The single configuration row (the one last read or saved), created (and saved) with defaults when missing. */
    public static DiamondReportConfig getConfig() {
        return PersistenceManager.getByID(PersistHelper.single(DiamondReportConfig.class).getID(), DiamondReportConfig.class);
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Date getLastPushDate() { return lastPushDate; }
    public void setLastPushDate(Date lastPushDate) { this.lastPushDate = lastPushDate; }
    public WebserviceIntegrationConfig getWebConfig() { return webConfig; }
    public void setWebConfig(WebserviceIntegrationConfig webConfig) { this.webConfig = webConfig; }
}
