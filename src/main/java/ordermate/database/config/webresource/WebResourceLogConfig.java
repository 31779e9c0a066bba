package ordermate.database.config.webresource;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("config_web_resource_log_config")
public class WebResourceLogConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> LOG_LEVEL;
        public Property<Boolean> ENABLED;
        public Property<String> REQUEST_LOG_STRATEGY;
        public Property<String> RESPONSE_LOG_STRATEGY;
    }

    public static final Props Properties = new Props();

    private String logLevel;
    private boolean enabled;
    private String requestLogStrategy;
    private String responseLogStrategy;

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String v) {
        logLevel = v;
        markChanged();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
        markChanged();
    }

    public String getRequestLogStrategy() {
        return requestLogStrategy;
    }

    public void setRequestLogStrategy(String v) {
        requestLogStrategy = v;
        markChanged();
    }

    public String getResponseLogStrategy() {
        return responseLogStrategy;
    }

    public void setResponseLogStrategy(String v) {
        responseLogStrategy = v;
        markChanged();
    }

    @Override
    public String toString() {
        return logLevel == null ? "" : logLevel;
    }
}
