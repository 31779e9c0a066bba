package ordermate.database.misc;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("config_custom_parameter")
public class CustomParameter extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> CATEGORY;
        public Property<String> NAME;
        public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private String category;
    private String name;
    private String value;

    public String getCategory() {
        return category;
    }

    public void setCategory(String v) {
        category = v;
        markChanged();
    }

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        value = v;
        markChanged();
    }

    /** Its name (empty until one is set). */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
