package ordermate.database.misc.action;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ActionFireOn {

    AccountOpened("Account Opened"),
    AccountSaved("Account Saved"),
    AccountClosed("Account Closed");

    public static final Map<String, ActionFireOn> register = new LinkedHashMap<String, ActionFireOn>();

    static {
        for (ActionFireOn v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ActionFireOn(String label) {
        this.label = label;
    }

    public static Map<String, ActionFireOn> getRegister() {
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
