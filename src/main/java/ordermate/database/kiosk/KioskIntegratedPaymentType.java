package ordermate.database.kiosk;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KioskIntegratedPaymentType {

    None("None"),
    Eftpos("Eftpos"),
    CashDrawer("Cash Drawer");

    public static final Map<String, KioskIntegratedPaymentType> register = new LinkedHashMap<String, KioskIntegratedPaymentType>();

    static {
        for (KioskIntegratedPaymentType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KioskIntegratedPaymentType(String label) {
        this.label = label;
    }

    public static Map<String, KioskIntegratedPaymentType> getRegister() {
        return register;
    }

    @Override
    public String toString() {
        return label;
    }
}
