package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KTSMilestoneInclude {

    All("All"),
    Header("Header"),
    Items("Items");

    public static final Map<String, KTSMilestoneInclude> register = new LinkedHashMap<String, KTSMilestoneInclude>();

    static {
        for (KTSMilestoneInclude v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSMilestoneInclude(String label) {
        this.label = label;
    }

    public static Map<String, KTSMilestoneInclude> getRegister() {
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
