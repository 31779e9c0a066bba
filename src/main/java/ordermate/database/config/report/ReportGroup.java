package ordermate.database.config.report;

import au.com.ordermate.configuration.Config;
import java.util.LinkedHashMap;
import java.util.Map;

public enum ReportGroup {

    Config("Config"),
    ItemSold("Item Sold"),
    PurchaseOrder("Purchase Order");

    public static final Map<String, ReportGroup> register = new LinkedHashMap<String, ReportGroup>();

    static {
        for (ReportGroup v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ReportGroup(String label) {
        this.label = label;
    }

    public static Map<String, ReportGroup> getRegister() {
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
