package ordermate.database.hardware.physical;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PrinterCommandSet {

    ESCPOS("ESC/POS"),
    Star("Star"),
    Html("HTML");

    public static final Map<String, PrinterCommandSet> register = new LinkedHashMap<String, PrinterCommandSet>();

    static {
        for (PrinterCommandSet v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    PrinterCommandSet(String label) {
        this.label = label;
    }

    public static Map<String, PrinterCommandSet> getRegister() {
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
