package ordermate.database.workflow.action;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("workflow_action")
public abstract class WorkflowAction extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_action_set") public Property<WorkflowActionSet> ACTION_SET;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<WorkflowActionSet> actionSet;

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

    public abstract WorkflowActionType getActionType();
}
