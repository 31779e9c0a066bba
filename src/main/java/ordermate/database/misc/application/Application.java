package ordermate.database.misc.application;

import java.util.LinkedHashMap;
import java.util.Map;

public enum Application {

    Norvavex("NorvaVex"),
    Servermate("ServerMate"),
    Waitermate("WaiterMate"),
    TouchPrepXPress("TouchPrep XPress");

    public static final Map<String, Application> register = new LinkedHashMap<String, Application>();

    static {
        for (Application v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    Application(String label) {
        this.label = label;
    }

    public static Map<String, Application> getRegister() {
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
