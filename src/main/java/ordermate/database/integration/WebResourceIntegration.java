package ordermate.database.integration;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** Whether the web resource service is on and its port (single row). */
@Table("config_integration_web_resource")
public class WebResourceIntegration extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Boolean> ENABLED;
        public Property<Integer> PORT;
    }

    public static final Props Properties = new Props();

    private boolean enabled;
    private Integer port;

    private static WebResourceIntegration instance;

    static {
        PersistenceManager.getInstance().registerCache(WebResourceIntegration::refreshReference);
    }

    /** The single configuration row, created (and saved) with defaults when missing. */
    public static synchronized WebResourceIntegration getInstance() {
        if (instance == null) {
            instance = PersistenceManager.getObject(WebResourceIntegration.class, Query.select(WebResourceIntegration.class).orderBy(Properties.ID).limit(1).toString());
            if (instance == null) {
                instance = new WebResourceIntegration();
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
    public Integer getPort() { return port; }
    public void setPort(Integer port) { this.port = port; }
}
