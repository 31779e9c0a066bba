package ordermate.database.workflow.action;

public enum WorkflowActionType {

    Email("Email"),
    KTSState("KTS State"),
    Print("Print"),
    SMS("Sms");

    private final String label;

    WorkflowActionType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
