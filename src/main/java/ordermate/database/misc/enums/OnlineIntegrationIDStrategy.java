package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum OnlineIntegrationIDStrategy {

    ACCOUNT_ID("Account ID"),
    ORDER_NUMBER("Order Number");

    public static final Map<String, OnlineIntegrationIDStrategy> register = new LinkedHashMap<String, OnlineIntegrationIDStrategy>();

    static {
        for (OnlineIntegrationIDStrategy v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    OnlineIntegrationIDStrategy(String label) {
        this.label = label;
    }

    public static Map<String, OnlineIntegrationIDStrategy> getRegister() {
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
