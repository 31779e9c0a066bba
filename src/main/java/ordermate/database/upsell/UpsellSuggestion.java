package ordermate.database.upsell;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.misc.resource.ConfigResourceSet;

@Table("inventory_upsell_suggestion")
public class UpsellSuggestion extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> DESCRIPTION;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> REPEATED;
        public Property<Boolean> UPGRADE;
        @Column("fk_suggested_item")
        public Property<InventoryItem> SUGGESTED_ITEM;
        @Column("fk_suggested_group")
        public Property<InventoryGroup> SUGGESTED_GROUP;
        @Column("fk_resource_set")
        public Property<ConfigResourceSet> RESOURCE_SET;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        public Property<SystemState> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String description;
    private int sequence;
    private boolean repeated;
    private boolean upgrade;
    private final CachedFKReference<InventoryItem> suggestedItem = new CachedFKReference<>(InventoryItem.class);
    private final CachedFKReference<InventoryGroup> suggestedGroup = new CachedFKReference<>(InventoryGroup.class);
    private final CachedFKReference<ConfigResourceSet> resourceSet = new CachedFKReference<>(ConfigResourceSet.class);
    private TriggerActivationStrategy triggerActivationStrategy;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public boolean isRepeated() {
        return repeated;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
        markChanged();
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
        markChanged();
    }

    public InventoryItem getSuggestedItem() {
        return suggestedItem.resolve();
    }

    public void setSuggestedItem(InventoryItem suggestedItem) {
        this.suggestedItem.set(suggestedItem);
        markChanged();
    }

    public InventoryGroup getSuggestedGroup() {
        return suggestedGroup.resolve();
    }

    public void setSuggestedGroup(InventoryGroup suggestedGroup) {
        this.suggestedGroup.set(suggestedGroup);
        markChanged();
    }

    public TriggerActivationStrategy getTriggerActivationStrategy() {
        return triggerActivationStrategy;
    }

    public void setTriggerActivationStrategy(TriggerActivationStrategy triggerActivationStrategy) {
        this.triggerActivationStrategy = triggerActivationStrategy;
        markChanged();
    }

    public SystemState getSystemState() {
        return SystemState.valueOf(systemState);
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    private static final LinkTable<AbstractTrigger> TRIGGER_LINKS = new LinkTable<>(AbstractTrigger.class,
            "inventory_upsell_suggestion_trigger_link", "FK_inventory_upsell_suggestion", "FK_inventory_trigger");
    private static final LinkTable<InventoryItem> ITEM_LINKS = new LinkTable<>(InventoryItem.class,
            "inventory_upsell_suggestion_item_link", "FK_inventory_upsell_suggestion", "FK_inventory_item");

    private List<AbstractTrigger> triggers;
    private List<InventoryItem> inventoryItems;

    public UpsellSuggestion() {
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
    }

    /** A new suggestion that the default trigger makes available. */
    public static UpsellSuggestion createNew() {
        UpsellSuggestion suggestion = new UpsellSuggestion();
        suggestion.setLabel("New Suggestion");
        AbstractTrigger defaultTrigger = AbstractTrigger.getDefaultTriggerIfExists();
        if (defaultTrigger != null) {
            suggestion.addTrigger(defaultTrigger);
        }
        return suggestion;
    }

    /** The pictures and text advertising the suggestion (created on first use). */
    public ConfigResourceSet getResourceSet() {
        if (resourceSet.resolve() == null) {
            resourceSet.set(new ConfigResourceSet());
        }
        return resourceSet.resolve();
    }

    public void setResourceSet(ConfigResourceSet set) {
        resourceSet.set(set);
        markChanged();
    }

    /** Items whose ordering brings up the suggestion. */
    public List<InventoryItem> getInventoryItems() {
        if (inventoryItems == null) {
            inventoryItems = ITEM_LINKS.load(this);
        }
        return inventoryItems;
    }

    public void addInventoryItem(InventoryItem item) {
        if (!getInventoryItems().contains(item)) {
            getInventoryItems().add(item);
            markChanged();
        }
    }

    public void removeInventoryItem(InventoryItem item) {
        if (getInventoryItems().remove(item)) {
            markChanged();
        }
    }

    public List<AbstractTrigger> getTriggers() {
        if (triggers == null) {
            triggers = TRIGGER_LINKS.load(this);
        }
        return triggers;
    }

    public void addTrigger(AbstractTrigger trigger) {
        if (!getTriggers().contains(trigger)) {
            getTriggers().add(trigger);
            markChanged();
        }
    }

    public void removeTrigger(AbstractTrigger trigger) {
        if (getTriggers().remove(trigger)) {
            markChanged();
        }
    }

    public void save() {
        ConfigResourceSet set = resourceSet.resolve();
        if (set != null && !set.isPersistent()) {
            set.save();
        }
        super.save();
        if (triggers != null) {
            TRIGGER_LINKS.save(this, triggers);
        }
        if (inventoryItems != null) {
            ITEM_LINKS.save(this, inventoryItems);
        }
    }
}
