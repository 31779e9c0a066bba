package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum OpenAccountInReconciliationStrategy {

    IGNORE("Ignore"),
    WARN("Warn"),
    PREVENT("Prevent");

    public static final Map<String, OpenAccountInReconciliationStrategy> register = new LinkedHashMap<String, OpenAccountInReconciliationStrategy>();

    static {
        for (OpenAccountInReconciliationStrategy v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    OpenAccountInReconciliationStrategy(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
