package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.workflow.action.WorkflowActionSet;

@Table("workflow_condition")
public abstract class WorkflowCondition extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_action_set") public Property<WorkflowActionSet> ACTION_SET;
        public Property<Boolean> LOGICAL_NOT;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<WorkflowActionSet> actionSet;
    private boolean logicalNot;

    public WorkflowActionSet getActionSet() {
        return actionSet == null ? null : actionSet.resolve();
    }

    public void setActionSet(WorkflowActionSet v) {
        if (actionSet == null) {
            actionSet = new CachedFKReference<WorkflowActionSet>(WorkflowActionSet.class);
        }
        actionSet.set(v);
        markChanged();
    }

    public boolean isLogicalNot() {
        return logicalNot;
    }

    public void setLogicalNot(boolean v) {
        logicalNot = v;
        markChanged();
    }

    public abstract WorkflowConditionType getConditionType();
}
