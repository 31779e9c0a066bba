package ordermate.database.workflow.action;

public class WorkflowActionFactory {

    private final WorkflowActionSet actionSet;

    public WorkflowActionFactory(WorkflowActionSet actionSet) {
        this.actionSet = actionSet;
    }

    /** A new action of {@code type}, belonging to the set. */
    public WorkflowAction createAction(WorkflowActionType type) {
        WorkflowAction action;
        switch (type) {
        case Email:
            action = new WorkflowEmailAction();
            break;
        case SMS:
            action = new WorkflowSMSAction();
            break;
        case KTSState:
            action = new WorkflowKTSStateAction();
            break;
        default:
            action = new WorkflowPrintAction();
            break;
        }
        action.setActionSet(actionSet);
        action.setLabel("New " + type + " Action");
        return action;
    }
}
