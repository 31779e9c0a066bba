package ordermate.database.misc.action;

import java.util.LinkedHashMap;
import java.util.Map;
import ordermate.database.sales.Account;

public enum ActionType {

    Timer("Timer"),
    Button("Button"),
    Account("Account");

    public static final Map<String, ActionType> register = new LinkedHashMap<String, ActionType>();

    static {
        for (ActionType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ActionType(String label) {
        this.label = label;
    }

    public static Map<String, ActionType> getRegister() {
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
