package ordermate.database.kiosk.pages.item;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KioskPageItemType {

    Clickable("Clickable"),
    Combo("Combo"),
    UnitPrice("Unit Price");

    public static final Map<String, KioskPageItemType> register = new LinkedHashMap<String, KioskPageItemType>();

    static {
        for (KioskPageItemType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KioskPageItemType(String label) {
        this.label = label;
    }

    public static Map<String, KioskPageItemType> getRegister() {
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
