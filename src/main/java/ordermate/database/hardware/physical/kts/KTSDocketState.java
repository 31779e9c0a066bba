package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KTSDocketState {

    New("New"),
    Started("Started"),
    Ready("Ready"),
    Completed("Completed"),
    Recalled("Recalled");

    public static final Map<String, KTSDocketState> register = new LinkedHashMap<String, KTSDocketState>();

    static {
        for (KTSDocketState v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSDocketState(String label) {
        this.label = label;
    }

    public static Map<String, KTSDocketState> getRegister() {
        return register;
    }

    @Override
    public String toString() {
        return label;
    }
}
