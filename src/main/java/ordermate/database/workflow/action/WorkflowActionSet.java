package ordermate.database.workflow.action;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.io.PersistHelper;
import ordermate.database.workflow.Workflow;
import ordermate.database.workflow.action.condition.WorkflowCondition;

@Table("workflow_action_set")
public class WorkflowActionSet extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_workflow") public Property<Workflow> WORKFLOW;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> OPTIONAL;
        public Property<Boolean> COMPLETED;
        @Children(type = WorkflowAction.class, parent = "actionSet") public Property<List<WorkflowAction>> ACTIONS;
        @Children(type = WorkflowCondition.class, parent = "actionSet") public Property<List<WorkflowCondition>> CONDITIONS;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Workflow> workflow;
    private int sequence;
    private boolean optional;
    private boolean completed;
    private List<WorkflowAction> actions;
    private List<WorkflowCondition> conditions;

    public Workflow getWorkflow() {
        return workflow == null ? null : workflow.resolve();
    }

    public void setWorkflow(Workflow v) {
        if (workflow == null) {
            workflow = new CachedFKReference<Workflow>(Workflow.class);
        }
        workflow.set(v);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean v) {
        optional = v;
        markChanged();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean v) {
        completed = v;
        markChanged();
    }

    public List<WorkflowAction> getActions() {
        if (actions == null) {
            actions = PersistHelper.children(this, WorkflowAction.class, WorkflowAction.Properties.ACTION_SET);
        }
        return actions;
    }

    public void setActions(List<WorkflowAction> v) {
        actions = v == null ? null : new ArrayList<WorkflowAction>(v);
        markChanged();
    }

    public List<WorkflowCondition> getConditions() {
        if (conditions == null) {
            conditions = PersistHelper.children(this, WorkflowCondition.class, WorkflowCondition.Properties.ACTION_SET);
        }
        return conditions;
    }

    public void setConditions(List<WorkflowCondition> v) {
        conditions = v == null ? null : new ArrayList<WorkflowCondition>(v);
        markChanged();
    }

    @Override
    public void saveChild() {
        PersistHelper.save(this);
        PersistHelper.saveChildren(this, actions, WorkflowAction.class, WorkflowAction.Properties.ACTION_SET);
        PersistHelper.saveChildren(this, conditions, WorkflowCondition.class, WorkflowCondition.Properties.ACTION_SET);
    }

    public WorkflowActionSet() {
    }

    public WorkflowActionSet(Workflow workflow) {
        setWorkflow(workflow);
        setLabel("New Action Set");
    }

    public void addAction(WorkflowAction action) {
        action.setActionSet(this);
        getActions().add(action);
    }

    public void removeAction(WorkflowAction action) {
        getActions().remove(action);
    }

    public void addCondition(WorkflowCondition condition) {
        condition.setActionSet(this);
        getConditions().add(condition);
    }

    public void removeCondition(WorkflowCondition condition) {
        getConditions().remove(condition);
    }
}
