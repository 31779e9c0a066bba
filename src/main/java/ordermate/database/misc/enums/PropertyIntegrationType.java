package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PropertyIntegrationType {

    NONE("None"),
    PIGGY("Piggy");

    public static final Map<String, PropertyIntegrationType> register = new LinkedHashMap<String, PropertyIntegrationType>();

    static {
        for (PropertyIntegrationType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    PropertyIntegrationType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
