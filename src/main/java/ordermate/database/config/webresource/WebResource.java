package ordermate.database.config.webresource;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;
import ordermate.database.dbconstants.SystemState;

@Table("config_web_resource")
public class WebResource extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<WebResourceType> RESOURCE_TYPE;
        public Property<String> ACTUAL_CONTEXT;
        public Property<Boolean> SECURE;
        public Property<Boolean> IP_RESTRICTED;
        public Property<String> WHITE_LIST;
        @Column("fk_log_config") public Property<WebResourceLogConfig> LOG_CONFIG;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private WebResourceType resourceType;
    private String actualContext;
    private boolean secure;
    private boolean ipRestricted;
    private String whiteList;
    private CachedFKReference<WebResourceLogConfig> logConfig;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public WebResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(WebResourceType v) {
        resourceType = v;
        markChanged();
    }

    public String getActualContext() {
        return actualContext;
    }

    public void setActualContext(String v) {
        actualContext = v;
        markChanged();
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean v) {
        secure = v;
        markChanged();
    }

    public boolean isIpRestricted() {
        return ipRestricted;
    }

    public void setIpRestricted(boolean v) {
        ipRestricted = v;
        markChanged();
    }

    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String v) {
        whiteList = v;
        markChanged();
    }

    public WebResourceLogConfig getLogConfig() {
        return logConfig == null ? null : logConfig.resolve();
    }

    public void setLogConfig(WebResourceLogConfig v) {
        if (logConfig == null) {
            logConfig = new CachedFKReference<WebResourceLogConfig>(WebResourceLogConfig.class);
        }
        logConfig.set(v);
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    public static List<WebResource> getAllResources() {
        return PersistenceManager.getObjectList(WebResource.class, Query.select(WebResource.class).orderBy(Properties.RESOURCE_TYPE).toString());
    }

    /** Query for the resource of {@code type}. */
    public static ObjectQuery getByType(WebResourceType type) {
        return Query.select(WebResource.class).equals(Properties.RESOURCE_TYPE, type).limit(1);
    }
}
