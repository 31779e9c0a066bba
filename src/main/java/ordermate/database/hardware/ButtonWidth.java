package ordermate.database.hardware;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ButtonWidth {

    Narrow("Narrow"),
    Normal("Normal"),
    Wide("Wide");

    public static final Map<String, ButtonWidth> register = new LinkedHashMap<String, ButtonWidth>();

    static {
        for (ButtonWidth v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ButtonWidth(String label) {
        this.label = label;
    }

    public static Map<String, ButtonWidth> getRegister() {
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
