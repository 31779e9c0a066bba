package ordermate.database.config.webresource;

import java.util.LinkedHashMap;
import java.util.Map;

public enum WebResourceType {

    BarTabs("Bar Tabs"),
    OnlineOrders("Online Orders"),
    Reservations("Reservations"),
    Reports("Reports"),
    CustomerPortal("Customer Portal");

    public static final Map<String, WebResourceType> register = new LinkedHashMap<String, WebResourceType>();

    static {
        for (WebResourceType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    WebResourceType(String label) {
        this.label = label;
    }

    public static Map<String, WebResourceType> getRegister() {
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
