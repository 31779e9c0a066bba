package ordermate.database.workflow;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.io.PersistHelper;
import ordermate.database.sales.Account;
import ordermate.database.workflow.action.WorkflowActionSet;

@Table("workflow_workflow")
public class Workflow extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_account") public Property<Account> ACCOUNT;
        public Property<Boolean> ACCOUNT_CLOSED;
        public Property<Date> DATE_CREATED;
        public Property<Boolean> DONE;
        public Property<Boolean> PROTOTYPE;
        public Property<Integer> SEQUENCE;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        @NotPersisted public Property<List<AbstractTrigger>> TRIGGERS;
        @Children(type = WorkflowActionSet.class, parent = "workflow") public Property<List<WorkflowActionSet>> ACTION_SETS;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<Account> account;
    private boolean accountClosed;
    private Date dateCreated;
    private boolean done;
    private boolean prototype;
    private int sequence;
    private TriggerActivationStrategy triggerActivationStrategy;
    private List<AbstractTrigger> triggers;
    private List<WorkflowActionSet> actionSets;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Account getAccount() {
        return account == null ? null : account.resolve();
    }

    public void setAccount(Account v) {
        if (account == null) {
            account = new CachedFKReference<Account>(Account.class);
        }
        account.set(v);
        markChanged();
    }

    public boolean isAccountClosed() {
        return accountClosed;
    }

    public void setAccountClosed(boolean v) {
        accountClosed = v;
        markChanged();
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date v) {
        dateCreated = v;
        markChanged();
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean v) {
        done = v;
        markChanged();
    }

    public boolean isPrototype() {
        return prototype;
    }

    public void setPrototype(boolean v) {
        prototype = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy v) {
        triggerActivationStrategy = v;
        markChanged();
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = PersistHelper.links(this, "workflow_trigger_link", AbstractTrigger.class);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> v) {
        triggers = v == null ? null : new ArrayList<AbstractTrigger>(v);
        markChanged();
    }

    public List<WorkflowActionSet> getActionSets() {
        if (actionSets == null) {
            actionSets = PersistHelper.children(this, WorkflowActionSet.class, WorkflowActionSet.Properties.WORKFLOW);
        }
        return actionSets;
    }

    public void setActionSets(List<WorkflowActionSet> v) {
        actionSets = v == null ? null : new ArrayList<WorkflowActionSet>(v);
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "workflow_trigger_link", triggers);
        PersistHelper.saveChildren(this, actionSets, WorkflowActionSet.class, WorkflowActionSet.Properties.WORKFLOW);
    }

    public Workflow() {
        dateCreated = new Date();
    }

    public void addTrigger(AbstractTrigger trigger) {
        if (trigger != null) {
            getTriggers().add(trigger);
        }
    }

    public void addActionSet(WorkflowActionSet set) {
        set.setWorkflow(this);
        set.setSequence(getActionSets().size());
        getActionSets().add(set);
    }

    public void removeActionSet(WorkflowActionSet set) {
        getActionSets().remove(set);
    }
}
