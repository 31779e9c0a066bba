package ordermate.database.delivery;

import java.util.LinkedHashMap;
import java.util.Map;

public enum Policy {

    Allow("Allow"),
    Warn("Warn"),
    Block("Block");

    public static final Map<String, Policy> register = new LinkedHashMap<String, Policy>();

    static {
        for (Policy v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    Policy(String label) {
        this.label = label;
    }

    public static Map<String, Policy> getRegister() {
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
