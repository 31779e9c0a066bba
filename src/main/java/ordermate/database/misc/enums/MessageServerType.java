package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum MessageServerType {

    NONE("None"),
    NUDGE("Nudge");

    public static final Map<String, MessageServerType> register = new LinkedHashMap<String, MessageServerType>();

    static {
        for (MessageServerType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    MessageServerType(String label) {
        this.label = label;
    }

    public static Map<String, MessageServerType> getRegister() {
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
