package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ReservationWarnType {

    NONE("None"),
    WARN("Warn"),
    BLOCK("Block");

    public static final Map<String, ReservationWarnType> register = new LinkedHashMap<String, ReservationWarnType>();

    static {
        for (ReservationWarnType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ReservationWarnType(String label) {
        this.label = label;
    }

    public static Map<String, ReservationWarnType> getRegister() {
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
