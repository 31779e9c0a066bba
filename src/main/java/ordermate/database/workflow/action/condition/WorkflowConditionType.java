package ordermate.database.workflow.action.condition;

import java.util.LinkedHashMap;
import java.util.Map;
import ordermate.database.tables.TableGroup;

public enum WorkflowConditionType {

    Contains("Contains"),
    KTS("Kts"),
    Printed("Printed"),
    Scanned("Scanned"),
    TableGroup("Table Group"),
    Time("Time"),
    TimeDue("Time Due");

    public static final Map<String, WorkflowConditionType> register = new LinkedHashMap<String, WorkflowConditionType>();

    static {
        for (WorkflowConditionType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    WorkflowConditionType(String label) {
        this.label = label;
    }

    public static Map<String, WorkflowConditionType> getRegister() {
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
