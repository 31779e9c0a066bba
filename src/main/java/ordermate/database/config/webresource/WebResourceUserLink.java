package ordermate.database.config.webresource;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.dbconstants.SystemState;

@Table("config_web_resource_user_link")
public class WebResourceUserLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_user") public Property<WebResourceUser> USER;
        @Column("fk_resource") public Property<WebResource> RESOURCE;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<WebResourceUser> user;
    private CachedFKReference<WebResource> resource;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public WebResourceUser getUser() {
        return user == null ? null : user.resolve();
    }

    public void setUser(WebResourceUser v) {
        if (user == null) {
            user = new CachedFKReference<WebResourceUser>(WebResourceUser.class);
        }
        user.set(v);
        markChanged();
    }

    public WebResource getResource() {
        return resource == null ? null : resource.resolve();
    }

    public void setResource(WebResource v) {
        if (resource == null) {
            resource = new CachedFKReference<WebResource>(WebResource.class);
        }
        resource.set(v);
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

    public WebResourceUserLink() {
    }

    public WebResourceUserLink(WebResource resource, WebResourceUser user) {
        setResource(resource);
        setUser(user);
    }
}
