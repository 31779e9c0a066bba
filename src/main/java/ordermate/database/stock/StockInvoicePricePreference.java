package ordermate.database.stock;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** How receiving stock changes an item's cost: averaged with the stock held, or replaced by the new price. */
public enum StockInvoicePricePreference {
    AVERAGE("Average cost"),
    NEW("New cost");

    /** All preferences by name, in order. */
    public static final Map<String, StockInvoicePricePreference> register;

    static {
        Map<String, StockInvoicePricePreference> map = new LinkedHashMap<>();
        for (StockInvoicePricePreference p : values()) {
            map.put(p.name(), p);
        }
        register = Collections.unmodifiableMap(map);
    }

    private final String label;

    StockInvoicePricePreference(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
