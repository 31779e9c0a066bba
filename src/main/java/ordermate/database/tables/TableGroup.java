package ordermate.database.tables;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.Persist;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

@Table("config_table_group")
public class TableGroup extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @NotPersisted
        public Property<String> NAME;
        public Property<Boolean> ONLINE;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private boolean online;
    private TriggerActivationStrategy triggerActivationStrategy;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy triggerActivationStrategy) {
        this.triggerActivationStrategy = triggerActivationStrategy;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    private static final LinkTable<AbstractTrigger> TRIGGER_LINKS = new LinkTable<>(AbstractTrigger.class,
            "config_table_group_trigger_link", "FK_config_table_group", "FK_inventory_trigger");

    private List<AbstractTrigger> triggers;

    public TableGroup() {
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
    }

    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        setLabel(name);
    }

    /** Active table groups with their triggers loaded. */
    public static List<TableGroup> getTableGroupsPreload() {
        List<TableGroup> groups = Persist.active(TableGroup.class, Properties.LABEL);
        for (TableGroup group : groups) {
            group.getTriggers();
        }
        return groups;
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = TRIGGER_LINKS.load(this);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> triggers) {
        this.triggers = new ArrayList<>(triggers);
        markChanged();
    }

    public void save() {
        super.save();
        if (triggers != null) {
            TRIGGER_LINKS.save(this, triggers);
        }
    }
}
