package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Comparator;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

@Table("inventory_option_group")
public class InventoryOptionGroup extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_inventory_size")
        public Property<InventoryItemSize> SIZE;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> PRINTABLE;
        @Column("fk_default_option")
        public Property<InventoryOption> DEFAULT_OPTION;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
        @Children(type = InventoryOption.class, parent = "optionGroup")
        public Property<List<InventoryOption>> MODIFICATIONS;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemSize> size = new CachedFKReference<>(InventoryItemSize.class);
    private int sequence;
    private boolean printable;
    private final CachedFKReference<InventoryOption> defaultOption = new CachedFKReference<>(InventoryOption.class);
    private TriggerActivationStrategy triggerActivationStrategy;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryItemSize getSize() {
        return size.resolve();
    }

    public void setSize(InventoryItemSize size) {
        this.size.set(size);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public boolean isPrintable() {
        return printable;
    }

    public void setPrintable(boolean printable) {
        this.printable = printable;
        markChanged();
    }

    public InventoryOption getDefaultOption() {
        return defaultOption.resolve();
    }

    public void setDefaultOption(InventoryOption defaultOption) {
        this.defaultOption.set(defaultOption);
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy triggerActivationStrategy) {
        this.triggerActivationStrategy = triggerActivationStrategy;
        markChanged();
    }

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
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

    private List<InventoryOption> modifications;
    private List<AbstractTrigger> triggers;

    public InventoryOptionGroup() {
        setLabel("");
        printable = true;
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
    }

    public static List<InventoryOptionGroup> getOptionGroups() {
        return PersistenceManager.getObjectList(InventoryOptionGroup.class, Query.select(InventoryOptionGroup.class)
                .active(InventoryOptionGroup.class).orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }

    /** The active options of the group in sequence. */
    public List<InventoryOption> getModifications() {
        if (modifications == null) {
            modifications = Persist.children(InventoryOption.class, InventoryOption.Properties.OPTION_GROUP, this);
            modifications.sort(Comparator.comparingInt(InventoryOption::getSequence));
        }
        return modifications;
    }

    public List<InventoryOption> getOptions() {
        return getModifications();
    }

    public void addOption(InventoryOption option) {
        option.setOptionGroup(this);
        getModifications().add(option);
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = TriggerLinks.load("inventory_option_group_trigger_link", "FK_inventory_option_group", this);
        }
        return triggers;
    }

    public void addTrigger(AbstractTrigger trigger) {
        if (trigger != null && !getTriggers().contains(trigger)) {
            getTriggers().add(trigger);
        }
    }

    public void save() {
        super.save();
        if (triggers != null) {
            TriggerLinks.save("inventory_option_group_trigger_link", "FK_inventory_option_group", this, triggers);
        }
    }
}
