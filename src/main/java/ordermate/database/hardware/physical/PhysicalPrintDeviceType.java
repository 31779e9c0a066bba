package ordermate.database.hardware.physical;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PhysicalPrintDeviceType {

    printer("Printer"),
    ktsPrinter("KTS Printer");

    public static final Map<String, PhysicalPrintDeviceType> register = new LinkedHashMap<String, PhysicalPrintDeviceType>();

    static {
        for (PhysicalPrintDeviceType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    PhysicalPrintDeviceType(String label) {
        this.label = label;
    }

    public static Map<String, PhysicalPrintDeviceType> getRegister() {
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
