package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum OversellModeType {

    ALLOW("Allow"),
    WARN("Warn"),
    PREVENT("Prevent");

    public static final Map<String, OversellModeType> register = new LinkedHashMap<String, OversellModeType>();

    static {
        for (OversellModeType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    OversellModeType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
