package ordermate.database.misc.colour;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import ordermate.database.io.PersistHelper;

@Table("config_color_set")
public class ConfigColorSet extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        @Children(type = ConfigColor.class, parent = "colorSet") public Property<List<ConfigColor>> COLORS;
    }

    public static final Props Properties = new Props();

    private String name;
    private List<ConfigColor> colors;

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public List<ConfigColor> getColors() {
        if (colors == null) {
            colors = PersistHelper.children(this, ConfigColor.class, ConfigColor.Properties.COLOR_SET);
        }
        return colors;
    }

    public void setColors(List<ConfigColor> v) {
        colors = v == null ? null : new ArrayList<ConfigColor>(v);
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, colors, ConfigColor.class, ConfigColor.Properties.COLOR_SET);
    }
    /** Colours offered for this set. */
    public List<ConfigColorSetEntry> getAvailableColours() {
        return Arrays.asList(ConfigColorSetEntry.values());
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
