package ordermate.database.integration.adyen;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Test or live Adyen management API. */
public enum AdyenManagementUrlType {
    TEST("Test"), LIVE("Live");

    public static final Map<String, AdyenManagementUrlType> register;

    static {
        Map<String, AdyenManagementUrlType> m = new LinkedHashMap<String, AdyenManagementUrlType>();
        for (AdyenManagementUrlType v : values()) m.put(v.name(), v);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    AdyenManagementUrlType(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }

    public String getUrl() {
        return this == TEST ? "https://management-test.adyen.com/v1/" : "https://management-live.adyen.com/v1/";
    }
}
