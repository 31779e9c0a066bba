package ordermate.database.hardware.physical;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PrinterEncoding {

    Standard("Standard"),
    Chinese("Chinese"),
    Japanese("Japanese"),
    Korean("Korean");

    public static final Map<String, PrinterEncoding> register = new LinkedHashMap<String, PrinterEncoding>();

    static {
        for (PrinterEncoding v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    PrinterEncoding(String label) {
        this.label = label;
    }

    public static Map<String, PrinterEncoding> getRegister() {
        return register;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
    /** Java charset name the printer expects. */
    public String getEncodingValue() {
        switch (this) {
        case Chinese: return "GBK";
        case Japanese: return "Shift_JIS";
        case Korean: return "EUC-KR";
        default: return "Cp437";
        }
    }
}
