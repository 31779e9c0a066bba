package ordermate.database.config.webresource;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_web_resource_user")
public class WebResourceUser extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("resource_group") public Property<String> GROUP;
        public Property<String> USERNAME;
        public Property<String> PASSWORD;
        public Property<Date> LAST_ACCESSED;
        @Children(type = WebResourceUserLink.class, parent = "user") public Property<List<WebResourceUserLink>> LINKS;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String group;
    private String username;
    private String password;
    private Date lastAccessed;
    private List<WebResourceUserLink> links;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getGroup() {
        return group;
    }

    public void setGroup(String v) {
        group = v;
        markChanged();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String v) {
        username = v;
        markChanged();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String v) {
        password = v;
        markChanged();
    }

    public Date getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(Date v) {
        lastAccessed = v;
        markChanged();
    }

    public List<WebResourceUserLink> getLinks() {
        if (links == null) {
            links = PersistHelper.children(this, WebResourceUserLink.class, WebResourceUserLink.Properties.USER);
        }
        return links;
    }

    public void setLinks(List<WebResourceUserLink> v) {
        links = v == null ? null : new ArrayList<WebResourceUserLink>(v);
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

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, links, WebResourceUserLink.class, WebResourceUserLink.Properties.USER);
    }

    public static final String DEFAULT_USERNAME = "default";

    public WebResourceUser() {
    }

    public WebResourceUser(String label) {
        setLabel(label);
    }

    /** The stored user named "default", null when there is none. */
    public static WebResourceUser getExistingDefaultUser() {
        return PersistenceManager.getObject(WebResourceUser.class, Query.select(WebResourceUser.class)
                .equals(Properties.USERNAME, DEFAULT_USERNAME).limit(1).toString());
    }
}
