package ordermate.database.hardware;

import java.util.LinkedHashMap;
import java.util.Map;

public enum GroupingHeaderType {

    None("None"),
    Line("Line"),
    Bold("Bold"),
    Inverted("Inverted");

    public static final Map<String, GroupingHeaderType> register = new LinkedHashMap<String, GroupingHeaderType>();

    static {
        for (GroupingHeaderType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    GroupingHeaderType(String label) {
        this.label = label;
    }

    public static Map<String, GroupingHeaderType> getRegister() {
        return register;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
