package ordermate.database.integration.online;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** How the time until an online order is ready is set. */
public enum EtaMode {
    ALWAYS_ASK("Always Ask"), USE_DEFAULT("Use Default"), USE_CURRENT("Use Current");

    public static final Map<String, EtaMode> register;

    static {
        Map<String, EtaMode> m = new LinkedHashMap<String, EtaMode>();
        for (EtaMode v : values()) m.put(v.name(), v);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    EtaMode(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
