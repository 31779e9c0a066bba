package ordermate.database.hardware;

import java.util.LinkedHashMap;
import java.util.Map;

public enum GTL {

    None("None"),
    Standard("Standard"),
    Extended("Extended");

    public static final Map<String, GTL> register = new LinkedHashMap<String, GTL>();

    static {
        for (GTL v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    GTL(String label) {
        this.label = label;
    }

    public static Map<String, GTL> getRegister() {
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
