package ordermate.database.inventory.combos;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.Persist;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

@Table("inventory_combo")
public abstract class InventoryCombo extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("label")
        public Property<String> LABEL;
        public Property<String> NAME;
        public Property<String> SHORT_NAME;
        @Column("FK_inventory_group")
        public Property<InventoryGroup> MENU_GROUP;
        @Column("FK_inventory_profile")
        public Property<InventoryProfile> PROFILE;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> AUTO_CREATE;
        public Property<Boolean> UPGRADEABLE;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        public Property<String> EXT_ID;
        public Property<Long> MASTER_ID;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        public Property<SystemState> SYSTEM_STATE;
        @NotPersisted
        public Property<ComboType> TYPE;
        @NotPersisted
        public Property<List<AbstractTrigger>> TRIGGERS;
        @Children(type = InventoryComboGroup.class, parent = "combo")
        public Property<List<InventoryComboGroup>> GROUPS;
    }

    public static final Props Properties = new Props();

    private String name;
    private String shortName;
    private final CachedFKReference<InventoryGroup> menuGroup = new CachedFKReference<>(InventoryGroup.class);
    private final CachedFKReference<InventoryProfile> profile = new CachedFKReference<>(InventoryProfile.class);
    private int sequence;
    private Boolean autoCreate;
    private boolean upgradeable;
    private Color backgroundColor;
    private Color foregroundColor;
    private String extId;
    private Long masterId;
    private TriggerActivationStrategy triggerActivationStrategy;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
        markChanged();
    }

    public InventoryGroup getMenuGroup() {
        return menuGroup.resolve();
    }

    public void setMenuGroup(InventoryGroup menuGroup) {
        this.menuGroup.set(menuGroup);
        markChanged();
    }

    public InventoryProfile getProfile() {
        return profile.resolve();
    }

    public void setProfile(InventoryProfile profile) {
        this.profile.set(profile);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public boolean isUpgradeable() {
        return upgradeable;
    }

    public void setUpgradeable(boolean upgradeable) {
        this.upgradeable = upgradeable;
        markChanged();
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
        markChanged();
    }

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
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
            "inventory_combo_trigger_link", "FK_inventory_combo", "FK_inventory_trigger");

    private List<AbstractTrigger> triggers;
    private List<InventoryComboGroup> groups;
    private final List<InventoryComboGroup> removedGroups = new ArrayList<>();

    protected InventoryCombo() {
        autoCreate = Boolean.FALSE;
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
        setLabel("No Label Set");
    }

    public abstract ComboType getType();

    public static List<InventoryCombo> getAllCombos() {
        return PersistenceManager.getObjectList(InventoryCombo.class, Query.select(InventoryCombo.class).not().deleted(InventoryCombo.class)
                .orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }

    public static List<InventoryCombo> getAllActiveCombos() {
        return PersistenceManager.getObjectList(InventoryCombo.class, Query.select(InventoryCombo.class).active(InventoryCombo.class)
                .orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }

    /** The {@code name} column repeats the label. */
    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        this.name = name;
        if (getLabel() == null) {
            setLabel(name);
        }
    }

    public Boolean getAutoCreate() {
        return autoCreate;
    }

    public void setAutoCreate(Boolean autoCreate) {
        this.autoCreate = autoCreate;
        markChanged();
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        markChanged();
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
        markChanged();
    }

    public List<InventoryComboGroup> getGroups() {
        if (groups == null) {
            groups = Persist.children(InventoryComboGroup.class, InventoryComboGroup.Properties.COMBO, this);
            groups.sort(Comparator.comparingInt(InventoryComboGroup::getSequence));
        }
        return groups;
    }

    /** Replaces the groups; groups left out are deleted on save. */
    public void setGroups(List<InventoryComboGroup> newGroups) {
        List<InventoryComboGroup> old = new ArrayList<>(getGroups());
        old.removeAll(newGroups);
        removedGroups.addAll(old);
        groups = new ArrayList<>(newGroups);
        for (InventoryComboGroup group : groups) {
            group.setCombo(this);
        }
        markChanged();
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

    public void addGroup(InventoryComboGroup group) {
        group.setCombo(this);
        if (!getGroups().contains(group)) {
            getGroups().add(group);
        }
        markChanged();
    }

    /** Whether the groups of this combo may choose to share (apportion) the combo's price; by default they must. */
    public boolean isApportionable() {
        return false;
    }

    /** Gives a combo without triggers the default trigger so it is available. */
    public void addDefaultTriggerIfRequired() {
        AbstractTrigger defaultTrigger = AbstractTrigger.getDefaultTriggerIfExists();
        if (getTriggers().isEmpty() && defaultTrigger != null) {
            getTriggers().add(defaultTrigger);
        }
    }

    public void save() {
        super.save();
        for (InventoryComboGroup removed : removedGroups) {
            removed.deleteChild();
        }
        removedGroups.clear();
        if (triggers != null) {
            TRIGGER_LINKS.save(this, triggers);
        }
    }
}
