package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KTSPropertyType {

    Show("Show"),
    Hide("Hide"),
    Colour("Colour"),
    Text("Text");

    public static final Map<String, KTSPropertyType> register = new LinkedHashMap<String, KTSPropertyType>();

    static {
        for (KTSPropertyType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSPropertyType(String label) {
        this.label = label;
    }

    public static Map<String, KTSPropertyType> getRegister() {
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
