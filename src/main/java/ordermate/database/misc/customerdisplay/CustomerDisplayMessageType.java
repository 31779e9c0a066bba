package ordermate.database.misc.customerdisplay;

import java.util.LinkedHashMap;
import java.util.Map;

public enum CustomerDisplayMessageType {

    Welcome("Welcome"),
    Goodbye("Goodbye"),
    Custom("Custom");

    public static final Map<String, CustomerDisplayMessageType> register = new LinkedHashMap<String, CustomerDisplayMessageType>();

    static {
        for (CustomerDisplayMessageType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    CustomerDisplayMessageType(String label) {
        this.label = label;
    }

    public static Map<String, CustomerDisplayMessageType> getRegister() {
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
