package ordermate.database.kiosk;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KioskType {

    Standard("Standard Kiosk"),
    Counter("Counter Kiosk"),
    TableOrdering("Table Ordering");

    public static final Map<String, KioskType> register = new LinkedHashMap<String, KioskType>();

    static {
        for (KioskType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KioskType(String label) {
        this.label = label;
    }

    public static Map<String, KioskType> getRegister() {
        return register;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public String getDescription() {
        return label;
    }
}
