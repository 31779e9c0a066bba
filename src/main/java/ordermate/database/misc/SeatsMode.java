package ordermate.database.misc;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SeatsMode {

    NONE("None"),
    SEATS("Seats"),
    COVERS("Covers");

    public static final Map<String, SeatsMode> register = new LinkedHashMap<String, SeatsMode>();

    static {
        for (SeatsMode v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    SeatsMode(String label) {
        this.label = label;
    }

    public static Map<String, SeatsMode> getRegister() {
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
