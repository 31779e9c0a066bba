package ordermate.database.hardware.physical;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PortParity {

    None("None"),
    Odd("Odd"),
    Even("Even"),
    Mark("Mark"),
    Space("Space");

    public static final Map<String, PortParity> register = new LinkedHashMap<String, PortParity>();

    static {
        for (PortParity v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    PortParity(String label) {
        this.label = label;
    }

    public static Map<String, PortParity> getRegister() {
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
