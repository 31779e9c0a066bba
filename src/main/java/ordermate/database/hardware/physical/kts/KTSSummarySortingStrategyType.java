package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;
import ordermate.database.config.Quantity;

public enum KTSSummarySortingStrategyType {

    Name("Name"),
    Quantity("Quantity"),
    Ordered("Ordered");

    public static final Map<String, KTSSummarySortingStrategyType> register = new LinkedHashMap<String, KTSSummarySortingStrategyType>();

    static {
        for (KTSSummarySortingStrategyType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSSummarySortingStrategyType(String label) {
        this.label = label;
    }

    public static Map<String, KTSSummarySortingStrategyType> getRegister() {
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
