package ordermate.database.kiosk;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KioskPathType {

    KioskTakeaway("Takeaway"),
    KioskDineIn("Dine In"),
    KioskTable("Table");

    public static final Map<String, KioskPathType> register = new LinkedHashMap<String, KioskPathType>();

    static {
        for (KioskPathType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KioskPathType(String label) {
        this.label = label;
    }

    public static Map<String, KioskPathType> getRegister() {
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
