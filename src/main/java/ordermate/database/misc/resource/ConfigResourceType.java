package ordermate.database.misc.resource;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ConfigResourceType {

    IMAGE("Image"),
    ANIMATION("Animation"),
    VIDEO("Video");

    public static final Map<String, ConfigResourceType> register = new LinkedHashMap<String, ConfigResourceType>();

    static {
        for (ConfigResourceType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ConfigResourceType(String label) {
        this.label = label;
    }

    public static Map<String, ConfigResourceType> getRegister() {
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
