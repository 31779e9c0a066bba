package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ReservationIntegrationType {

    NONE("None"),
    DIAMONDBACK("DiamondBack");

    public static final Map<String, ReservationIntegrationType> register = new LinkedHashMap<String, ReservationIntegrationType>();

    static {
        for (ReservationIntegrationType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ReservationIntegrationType(String label) {
        this.label = label;
    }

    public static Map<String, ReservationIntegrationType> getRegister() {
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
