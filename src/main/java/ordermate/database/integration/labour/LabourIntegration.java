package ordermate.database.integration.labour;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Date;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;

/** Pulling rosters and labour costs from a workforce service (single row). */
@Table("config_integration_labour")
public class LabourIntegration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> ACTIVE;
        public Property<String> EXT_ID;
        public Property<String> CRON_SCHEDULE;
        public Property<Date> LAST_PULL;
        public Property<String> LAST_RESULT;
        @Column("fk_config_integration_webservice") public Property<WebserviceIntegrationConfig> WEBSERVICE_CONFIG;
    }

    public static final Props Properties = new Props();

    private boolean active;
    private String extId;
    private String cronSchedule;
    private Date lastPull;
    private String lastResult;
    private WebserviceIntegrationConfig webserviceConfig;

    public LabourIntegration() {
        webserviceConfig = new WebserviceIntegrationConfig();
    }

    private static LabourIntegration instance;

    static {
        PersistenceManager.getInstance().registerCache(LabourIntegration::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized LabourIntegration getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(LabourIntegration.class, Query.select(LabourIntegration.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new LabourIntegration();
                instance.save();
            }
        }
        return instance;
    }

    /** Forgets the cached row so the next look-up reads it again. */
    public static synchronized void refreshReference() {
        instance = null;
    }

    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public String getExtId() { return extId; }
    public void setExtId(String extId) { this.extId = extId; }
    public String getCronSchedule() { return cronSchedule; }
    public void setCronSchedule(String cronSchedule) { this.cronSchedule = cronSchedule; }
    public Date getLastPull() { return lastPull; }
    public void setLastPull(Date lastPull) { this.lastPull = lastPull; }
    public String getLastResult() { return lastResult; }
    public void setLastResult(String lastResult) { this.lastResult = lastResult; }
    public WebserviceIntegrationConfig getWebserviceConfig() { return webserviceConfig; }
    public void setWebserviceConfig(WebserviceIntegrationConfig webserviceConfig) { this.webserviceConfig = webserviceConfig; }
}
