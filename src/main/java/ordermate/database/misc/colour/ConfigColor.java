package ordermate.database.misc.colour;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;

@Table("config_color")
public class ConfigColor extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_color_set") public Property<ConfigColorSet> COLOR_SET;
        public Property<String> KEY_NAME;
        public Property<Color> COLOR;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<ConfigColorSet> colorSet;
    private String keyName;
    private Color color;

    public ConfigColorSet getColorSet() {
        return colorSet == null ? null : colorSet.resolve();
    }

    public void setColorSet(ConfigColorSet v) {
        if (colorSet == null) {
            colorSet = new CachedFKReference<ConfigColorSet>(ConfigColorSet.class);
        }
        colorSet.set(v);
        markChanged();
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String v) {
        keyName = v;
        markChanged();
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color v) {
        color = v;
        markChanged();
    }
}
