package ordermate.database.integration.adyen;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The currency (and so the regional payment endpoint) of the Adyen account. */
public enum AdyenCurrencyCode {
    AUD("AUD"), NZD("NZD"), GBP("GBP"), USD("USD"), EUR("EUR");

    public static final Map<String, AdyenCurrencyCode> register;

    static {
        Map<String, AdyenCurrencyCode> m = new LinkedHashMap<String, AdyenCurrencyCode>();
        for (AdyenCurrencyCode v : values()) m.put(v.name(), v);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    AdyenCurrencyCode(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }

    /** The live terminal API endpoint of the currency's region. */
    public String getUrl() {
        switch (this) {
            case AUD:
            case NZD:
                return "https://terminal-api-live-au.adyen.com";
            case USD:
                return "https://terminal-api-live-us.adyen.com";
            default:
                return "https://terminal-api-live.adyen.com";
        }
    }
}
