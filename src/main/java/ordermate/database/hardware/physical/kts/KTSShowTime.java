package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KTSShowTime {

    Elapsed("Elapsed"),
    Ordered("Ordered"),
    Due("Due"),
    None("None");

    public static final Map<String, KTSShowTime> register = new LinkedHashMap<String, KTSShowTime>();

    static {
        for (KTSShowTime v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSShowTime(String label) {
        this.label = label;
    }

    public static Map<String, KTSShowTime> getRegister() {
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
