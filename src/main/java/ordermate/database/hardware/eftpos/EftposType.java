package ordermate.database.hardware.eftpos;

import java.util.LinkedHashMap;
import java.util.Map;

public enum EftposType {

    NONE("None"),
    ADYEN("Adyen"),
    ASSEMBLY("Assembly"),
    LINKLYCLOUD("Linkly Cloud"),
    MX51SPICE("Mx51 Spice"),
    SMARTPAY("SmartPay"),
    TYROWEB("Tyro Web");

    public static final Map<String, EftposType> register = new LinkedHashMap<String, EftposType>();

    static {
        for (EftposType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    EftposType(String label) {
        this.label = label;
    }

    public static Map<String, EftposType> getRegister() {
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
