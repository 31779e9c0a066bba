package ordermate.database.kiosk.pages;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KioskItemGroupType {

    Items("Items"),
    Combos("Combos"),
    Clickables("Clickables");

    public static final Map<String, KioskItemGroupType> register = new LinkedHashMap<String, KioskItemGroupType>();

    static {
        for (KioskItemGroupType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KioskItemGroupType(String label) {
        this.label = label;
    }

    public static Map<String, KioskItemGroupType> getRegister() {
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
