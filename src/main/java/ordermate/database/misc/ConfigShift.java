package ordermate.database.misc;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;

@Table("config_shift")
public class ConfigShift extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private Integer sequence;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer v) {
        sequence = v;
        markChanged();
    }

    public static List<ConfigShift> getAllConfigShifts() {
        return PersistenceManager.getObjectList(ConfigShift.class, Query.select(ConfigShift.class).orderBy(Properties.SEQUENCE).toString());
    }

    public static List<String> getAllConfigShiftsNames() {
        List<String> names = new ArrayList<String>();
        for (ConfigShift s : getAllConfigShifts()) {
            names.add(s.getLabel());
        }
        return names;
    }
}
