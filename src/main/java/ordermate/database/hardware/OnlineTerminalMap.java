package ordermate.database.hardware;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.io.PersistHelper;

@Table("config_online_terminal_map")
public class OnlineTerminalMap extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> MAP_NAME;
        public Property<Integer> SEQUENCE;
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        @NotPersisted public Property<List<AbstractTrigger>> TRIGGERS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String mapName;
    private int sequence;
    private CachedFKReference<Terminal> terminal;
    private TriggerActivationStrategy triggerActivationStrategy;
    private List<AbstractTrigger> triggers;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String v) {
        mapName = v;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public Terminal getTerminal() {
        return terminal == null ? null : terminal.resolve();
    }

    public void setTerminal(Terminal v) {
        if (terminal == null) {
            terminal = new CachedFKReference<Terminal>(Terminal.class);
        }
        terminal.set(v);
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
            triggers = PersistHelper.links(this, "config_online_terminal_map_trigger_link", AbstractTrigger.class);
        }
        return triggers;
    }

    public void setTriggers(List<AbstractTrigger> v) {
        triggers = v == null ? null : new ArrayList<AbstractTrigger>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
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
        PersistHelper.saveLinks(this, "config_online_terminal_map_trigger_link", triggers);
    }

    public void addTrigger(AbstractTrigger trigger) {
        if (trigger != null) {
            getTriggers().add(trigger);
        }
    }

    /** Its map name. */
    @Override
    public String toString() {
        return mapName == null ? "" : mapName;
    }
}
