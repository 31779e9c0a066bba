package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PhoneOrderForceContactStrategy {

    NONE("None"),
    PHONE("Phone"),
    NAME_AND_PHONE("Name And Phone");

    public static final Map<String, PhoneOrderForceContactStrategy> register = new LinkedHashMap<String, PhoneOrderForceContactStrategy>();

    static {
        for (PhoneOrderForceContactStrategy v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    PhoneOrderForceContactStrategy(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
