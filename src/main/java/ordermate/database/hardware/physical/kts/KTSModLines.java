package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KTSModLines {

    Separate("Separate"),
    Inline("Inline"),
    Hidden("Hidden");

    public static final Map<String, KTSModLines> register = new LinkedHashMap<String, KTSModLines>();

    static {
        for (KTSModLines v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSModLines(String label) {
        this.label = label;
    }

    public static Map<String, KTSModLines> getRegister() {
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
