package ordermate.database.config.webresource;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_web_resource_property")
public class WebResourceProperty extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_resource") public Property<WebResource> RESOURCE;
        @Column("prop_key") public Property<String> KEY;
        @Column("prop_value") public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<WebResource> resource;
    private String key;
    private String value;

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

    public String getKey() {
        return key;
    }

    public void setKey(String v) {
        key = v;
        markChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        value = v;
        markChanged();
    }

    public WebResourceProperty() {
    }

    public WebResourceProperty(WebResource resource, String key, String value) {
        setResource(resource);
        this.key = key;
        this.value = value;
    }

    /** Its key, e.g. "timeout". */
    @Override
    public String toString() {
        return key == null ? "" : key;
    }
}
