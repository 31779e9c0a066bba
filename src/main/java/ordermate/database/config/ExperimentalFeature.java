package ordermate.database.config;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("config_experimental_feature")
public class ExperimentalFeature extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private String name;
    private String value;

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

    public ExperimentalFeature() {
    }

    public ExperimentalFeature(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static ExperimentalFeature find(String name) {
        return PersistenceManager.getObject(ExperimentalFeature.class,
                Query.select(ExperimentalFeature.class).equals(Properties.NAME, name).limit(1).toString());
    }

    /** The value read as a boolean ("true"/"1"/"yes"/"on"), {@code def} when unset. */
    public boolean getBooleanValue(boolean def) {
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        String v = value.trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    /** Its name (empty until one is set). */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
