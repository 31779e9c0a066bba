package ordermate.database.finance.priceadjustment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** What an adjustment applies to: a whole account or one item. */
public enum PriceAdjustmentLevel {
    ACCOUNT_LEVEL("Account"), ITEM_LEVEL("Item");

    public static final Map<String, PriceAdjustmentLevel> register;

    static {
        Map<String, PriceAdjustmentLevel> m = new LinkedHashMap<String, PriceAdjustmentLevel>();
        for (PriceAdjustmentLevel l : values()) m.put(l.name(), l);
        register = Collections.unmodifiableMap(m);
    }

    private final String label;

    PriceAdjustmentLevel(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
