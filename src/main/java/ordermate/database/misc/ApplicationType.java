package ordermate.database.misc;

import java.util.LinkedHashMap;
import java.util.Map;
import norvavex.NorvaVex;

public enum ApplicationType {

    NorvaVex("Norva Vex"),
    WaiterMate("Waiter Mate"),
    ServerMate("Server Mate");

    public static final Map<String, ApplicationType> register = new LinkedHashMap<String, ApplicationType>();

    static {
        for (ApplicationType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ApplicationType(String label) {
        this.label = label;
    }

    public static Map<String, ApplicationType> getRegister() {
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
