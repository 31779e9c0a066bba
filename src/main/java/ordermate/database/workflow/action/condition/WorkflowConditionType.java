package ordermate.database.workflow.action.condition;

public enum WorkflowConditionType {

    Contains("Contains"),
    KTS("Kts"),
    Printed("Printed"),
    Scanned("Scanned"),
    TableGroup("Table Group"),
    Time("Time"),
    TimeDue("Time Due");

    private final String label;

    WorkflowConditionType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
