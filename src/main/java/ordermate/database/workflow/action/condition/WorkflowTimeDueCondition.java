package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class WorkflowTimeDueCondition extends WorkflowCondition {

    public static class Props extends WorkflowCondition.Props {
        public Property<Integer> TIME_BEFORE;
    }

    public static final Props Properties = new Props();

    private int timeBefore;

    public int getTimeBefore() {
        return timeBefore;
    }

    public void setTimeBefore(int v) {
        timeBefore = v;
        markChanged();
    }

    @Override
    public WorkflowConditionType getConditionType() {
        return WorkflowConditionType.TimeDue;
    }
}
