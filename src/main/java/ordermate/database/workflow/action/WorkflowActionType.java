package ordermate.database.workflow.action;

import au.com.ordermate.message.Email;
import java.util.LinkedHashMap;
import java.util.Map;

public enum WorkflowActionType {

    Email("Email"),
    KTSState("KTS State"),
    Print("Print"),
    SMS("Sms");

    public static final Map<String, WorkflowActionType> register = new LinkedHashMap<String, WorkflowActionType>();

    static {
        for (WorkflowActionType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    WorkflowActionType(String label) {
        this.label = label;
    }

    public static Map<String, WorkflowActionType> getRegister() {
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
