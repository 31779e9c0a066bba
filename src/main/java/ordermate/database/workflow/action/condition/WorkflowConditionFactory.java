package ordermate.database.workflow.action.condition;

import ordermate.database.workflow.action.WorkflowActionSet;

public class WorkflowConditionFactory {

    private final WorkflowActionSet actionSet;

    public WorkflowConditionFactory(WorkflowActionSet actionSet) {
        this.actionSet = actionSet;
    }

    /** A new condition of {@code type}, belonging to the set. */
    public WorkflowCondition createCondition(WorkflowConditionType type) {
        WorkflowCondition c;
        switch (type) {
        case Contains: c = new WorkflowContainsCondition(); break;
        case KTS: c = new WorkflowKTSCondition(); break;
        case Printed: c = new WorkflowPrintedCondition(); break;
        case Scanned: c = new WorkflowScannedCondition(); break;
        case TableGroup: c = new WorkflowTableGroupCondition(); break;
        case Time: c = new WorkflowTimeCondition(); break;
        default: c = new WorkflowTimeDueCondition(); break;
        }
        c.setActionSet(actionSet);
        c.setLabel("New " + type + " Condition");
        return c;
    }
}
