package ordermate.database.hardware.physical.kts;

import java.util.LinkedHashMap;
import java.util.Map;

public enum KTSMilestoneAction {

    None("None"),
    Flash("Flash"),
    Beep("Beep"),
    ChangeColour("Change Colour");

    public static final Map<String, KTSMilestoneAction> register = new LinkedHashMap<String, KTSMilestoneAction>();

    static {
        for (KTSMilestoneAction v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    KTSMilestoneAction(String label) {
        this.label = label;
    }

    public static Map<String, KTSMilestoneAction> getRegister() {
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
