package ordermate.database.misc.resource;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.io.PersistHelper;

@Table("config_resource_set")
public class ConfigResourceSet extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Children(type = ConfigResource.class, parent = "resourceSet") public Property<List<ConfigResource>> RESOURCES;
    }

    public static final Props Properties = new Props();

    private List<ConfigResource> resources;

    public List<ConfigResource> getResources() {
        if (resources == null) {
            resources = PersistHelper.children(this, ConfigResource.class, ConfigResource.Properties.RESOURCE_SET);
        }
        return resources;
    }

    public void setResources(List<ConfigResource> v) {
        resources = v == null ? null : new ArrayList<ConfigResource>(v);
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, resources, ConfigResource.class, ConfigResource.Properties.RESOURCE_SET);
    }

    public void addResource(ConfigResource r) {
        r.setResourceSet(this);
        getResources().add(r);
    }

    public void removeResource(ConfigResource r) {
        getResources().remove(r);
    }
}
