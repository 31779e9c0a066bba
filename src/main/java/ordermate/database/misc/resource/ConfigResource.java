package ordermate.database.misc.resource;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.dbconstants.SystemState;

@Table("config_resource")
public class ConfigResource extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_resource_set") public Property<ConfigResourceSet> RESOURCE_SET;
        public Property<String> RESOURCE_PATH;
        public Property<ConfigResourceType> RESOURCE_TYPE;
        public Property<Integer> MILLI_SECONDS;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ConfigResourceSet> resourceSet;
    private String resourcePath;
    private ConfigResourceType resourceType;
    private int milliSeconds;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public ConfigResourceSet getResourceSet() {
        return resourceSet == null ? null : resourceSet.resolve();
    }

    public void setResourceSet(ConfigResourceSet v) {
        if (resourceSet == null) {
            resourceSet = new CachedFKReference<ConfigResourceSet>(ConfigResourceSet.class);
        }
        resourceSet.set(v);
        markChanged();
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String v) {
        resourcePath = v;
        markChanged();
    }

    public ConfigResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ConfigResourceType v) {
        resourceType = v;
        markChanged();
    }

    public int getMilliSeconds() {
        return milliSeconds;
    }

    public void setMilliSeconds(int v) {
        milliSeconds = v;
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

    public ConfigResource() {
    }

    public ConfigResource(String label, ConfigResourceType type) {
        setLabel(label);
        this.resourceType = type;
    }
}
