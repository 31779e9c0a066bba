package ordermate.database.hardware;

import java.util.LinkedHashMap;
import java.util.Map;

public enum TicketDataConfig {

    None("None"),
    AccountName("Account Name"),
    TableName("Table Name"),
    CustomerName("Customer Name");

    public static final Map<String, TicketDataConfig> register = new LinkedHashMap<String, TicketDataConfig>();

    static {
        for (TicketDataConfig v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    TicketDataConfig(String label) {
        this.label = label;
    }

    public static Map<String, TicketDataConfig> getRegister() {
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
