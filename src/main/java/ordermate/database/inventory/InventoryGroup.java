package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.tree.TreeNode;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.Terminal;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.stock.DecrementStockArea;
import ordermate.database.stock.StockArea;
import ordermate.database.users.PermissionGroup;

@Table("inventory_group")
public class InventoryGroup extends PersistentDisplayableObject implements Saveable, TreeNode {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_inventory_profile")
        public Property<InventoryProfile> PROFILE;
        @Column("fk_parent_group")
        public Property<InventoryGroup> PARENT_GROUP;
        public Property<Integer> SEQUENCE;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        public Property<String> EXTERNAL_ID;
        @Column("fk_gl_account")
        public Property<GLAccount> GL_ACCOUNT;
        @Column("fk_permission_group")
        public Property<PermissionGroup> PERMISSION_GROUP;
        public Property<TriggerActivationStrategy> TRIGGER_ACTIVATION_STRATEGY;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryProfile> profile = new CachedFKReference<>(InventoryProfile.class);
    private final CachedFKReference<InventoryGroup> parentGroup = new CachedFKReference<>(InventoryGroup.class);
    private int sequence;
    private Color backgroundColor;
    private Color foregroundColor;
    private String externalId;
    private final CachedFKReference<GLAccount> glAccount = new CachedFKReference<>(GLAccount.class);
    private final CachedFKReference<PermissionGroup> permissionGroup = new CachedFKReference<>(PermissionGroup.class);
    private TriggerActivationStrategy triggerActivationStrategy;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryProfile getProfile() {
        return profile.resolve();
    }

    public void setProfile(InventoryProfile profile) {
        this.profile.set(profile);
        markChanged();
    }

    public InventoryGroup getParentGroup() {
        return parentGroup.resolve();
    }

    public void setParentGroup(InventoryGroup parentGroup) {
        this.parentGroup.set(parentGroup);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
        markChanged();
    }

    public GLAccount getGlAccount() {
        return glAccount.resolve();
    }

    public void setGlAccount(GLAccount glAccount) {
        this.glAccount.set(glAccount);
        markChanged();
    }

    public PermissionGroup getPermissionGroup() {
        return permissionGroup.resolve();
    }

    public void setPermissionGroup(PermissionGroup permissionGroup) {
        this.permissionGroup.set(permissionGroup);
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

    /** Whether the section is ACTIVE (the Sections editor's Active box); unticked it is INACTIVE. */
    public boolean isActive() {
        return SystemState.ACTIVE_STATE.getName().equals(systemState);
    }

    public void setActive(boolean active) {
        setSystemState(active ? SystemState.ACTIVE_STATE : SystemState.INACTIVE_STATE);
    }

    private transient List<InventoryGroup> subGroups;

    public InventoryGroup() {
        triggerActivationStrategy = TriggerActivationStrategy.ANY_TRIGGERS;
    }

    /** Items of the group this one copies, copied when it is saved. */
    private transient List<InventoryItem> itemsToCopy;

    /**
     * A new top-level copy of {@code other} in {@code profile}; {@link #save()} also copies its items with their
     * units, prices, option groups and minuses.
     */
    public InventoryGroup(InventoryGroup other, InventoryProfile profile) {
        this();
        setLabel(other.getLabel());
        setProfile(profile);
        sequence = other.sequence;
        backgroundColor = other.backgroundColor;
        foregroundColor = other.foregroundColor;
        setGlAccount(other.getGlAccount());
        setPermissionGroup(other.getPermissionGroup());
        triggerActivationStrategy = other.triggerActivationStrategy;
        itemsToCopy = other.getItems();
    }

    /** Saves the group, then the copies of the items of the group it was made from. */
    public void save() {
        super.save();
        if (itemsToCopy != null) {
            for (InventoryItem source : itemsToCopy) {
                InventoryItem item = source.copy();
                item.setMenuGroup(this);
                for (InventoryItemUnit sourceUnit : source.getUnits()) {
                    InventoryItemUnit unit = sourceUnit.copy();
                    item.addUnit(unit);
                    for (UnitPriceLevel sourcePrice : sourceUnit.getUnitPriceLevels()) {
                        UnitPriceLevel price = new UnitPriceLevel();
                        unit.addUnitPriceLevel(price);
                        price.setPriceLevel(sourcePrice.getPriceLevel());
                        price.setPrice(sourcePrice.getPrice());
                        price.setLoyaltyAdd(sourcePrice.getLoyaltyAdd());
                        price.setLoyaltyRedeem(sourcePrice.getLoyaltyRedeem());
                    }
                    List<InventoryOptionGroupLink> links = new ArrayList<>();
                    for (InventoryOptionGroupLink sourceLink : sourceUnit.getOptionGroupLinks()) {
                        InventoryOptionGroupLink link = new InventoryOptionGroupLink(unit, sourceLink.getOptionGroup());
                        link.setMinQty(sourceLink.getMinQty());
                        link.setMaxQty(sourceLink.getMaxQty());
                        link.setReducedZone(sourceLink.getReducedZone());
                        link.setSequence(sourceLink.getSequence());
                        links.add(link);
                    }
                    unit.setOptionGroupLinks(links);
                }
                for (InventoryRemove sourceRemove : source.getRemoves()) {
                    InventoryRemove remove = new InventoryRemove();
                    remove.setLabel(sourceRemove.getLabel());
                    remove.setPrice(sourceRemove.getPrice());
                    remove.setAvailableOnline(sourceRemove.isAvailableOnline());
                    remove.setItem(item);
                    item.getRemoves().add(remove);
                }
                item.save();
            }
            itemsToCopy = null;
        }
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

    public void addSubGroup(InventoryGroup group) {
        group.setParentGroup(this);
        group.setProfile(getProfile());
        subGroups = null;
    }

    /** Active sub groups in sequence. */
    public List<InventoryGroup> getAvailableSubGroups() {
        if (!isPersistent()) {
            return new ArrayList<>();
        }
        return PersistenceManager.getObjectList(InventoryGroup.class, Query.select(InventoryGroup.class).active(InventoryGroup.class)
                .equals(Properties.PARENT_GROUP, this).orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }

    /** This group and every group below it. */
    public List<InventoryGroup> getRecursiveSubGroups() {
        List<InventoryGroup> result = new ArrayList<>();
        result.add(this);
        for (InventoryGroup sub : getAvailableSubGroups()) {
            result.addAll(sub.getRecursiveSubGroups());
        }
        return result;
    }

    /** Active items of this group. */
    public List<InventoryItem> getItems() {
        if (!isPersistent()) {
            return new ArrayList<>();
        }
        return PersistenceManager.getObjectList(InventoryItem.class, Query.select(InventoryItem.class).active(InventoryItem.class)
                .equals(InventoryItem.Properties.MENU_GROUP, this).orderBy(InventoryItem.Properties.SEQUENCE)
                .orderBy(InventoryItem.Properties.LABEL).toString());
    }

    public boolean hasItems() {
        return !getRecursiveItems().isEmpty();
    }

    // ---- tree of sections

    /** Active sub groups in sequence (kept until one is added). */
    public List<InventoryGroup> getSubGroups() {
        if (subGroups == null) {
            subGroups = getAvailableSubGroups();
        }
        return subGroups;
    }

    public TreeNode getChildAt(int index) {
        return getSubGroups().get(index);
    }

    public int getChildCount() {
        return getSubGroups().size();
    }

    public TreeNode getParent() {
        return getParentGroup();
    }

    public int getIndex(TreeNode node) {
        return getSubGroups().indexOf(node);
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isLeaf() {
        return getChildCount() == 0;
    }

    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(getSubGroups());
    }

    /** Active items of this group and all groups below it. */
    public List<InventoryItem> getRecursiveItems() {
        List<InventoryItem> result = new ArrayList<>();
        for (InventoryGroup group : getRecursiveSubGroups()) {
            result.addAll(group.getItems());
        }
        return result;
    }

    /**
     * Whether {@code permissionGroup} may change this group: a group restricted to a permission group (itself
     * or through a parent) may only be changed by a permission group of at least that group's level.
     */
    public boolean canModify(PermissionGroup permissionGroup) {
        for (InventoryGroup group = this; group != null; group = group.getParentGroup()) {
            PermissionGroup restricted = group.getPermissionGroup();
            if (restricted != null) {
                return permissionGroup != null && permissionGroup.getLevel() >= restricted.getLevel();
            }
        }
        return true;
    }

    public List<InventoryCombo> getCombos() {
        return Persist.children(InventoryCombo.class, InventoryCombo.Properties.MENU_GROUP, this);
    }

    /** The distinct categories of the items of this group and its sub groups. */
    public List<InventoryCategory> getCategoriesForAllItems() {
        List<InventoryCategory> result = new ArrayList<>();
        for (InventoryItem item : getRecursiveItems()) {
            if (item.getCategory() != null && !result.contains(item.getCategory())) {
                result.add(item.getCategory());
            }
        }
        return result;
    }

    public void setCategoryForAllItems(InventoryCategory category) {
        for (InventoryItem item : getRecursiveItems()) {
            item.setCategory(category);
            item.save();
        }
    }

    /** The stock areas this group is set to decrement from, one row per terminal. */
    public List<DecrementStockArea> getDecrementStockAreas() {
        return Persist.children(DecrementStockArea.class, DecrementStockArea.Properties.INVENTORY_GROUP, this);
    }

    /** The distinct areas the items of this group decrement from on {@code terminal}. */
    public List<StockArea> getDecrementStockAreasForAllItems(Terminal terminal) {
        List<StockArea> result = new ArrayList<>();
        for (InventoryItem item : getRecursiveItems()) {
            StockArea area = item.getDecrementStockArea(terminal);
            if (area != null && !result.contains(area)) {
                result.add(area);
            }
        }
        return result;
    }

    /** Sales of this group's items on {@code terminal} decrement {@code area} ({@code null} removes the setting). */
    public void setDecrementStockAreaForAllItems(Terminal terminal, StockArea area) {
        DecrementStockArea.set(DecrementStockArea.Properties.INVENTORY_GROUP, this, terminal, area);
        for (InventoryItem item : getRecursiveItems()) {
            item.setDefaultDecrementStockArea(terminal, area);
        }
    }

    /** Sales of this group's items on every terminal decrement {@code area}. */
    public void setDecrementStockAreaForAllItems(StockArea area) {
        for (Terminal terminal : Terminal.getAllTerminalsExceptServer()) {
            setDecrementStockAreaForAllItems(terminal, area);
        }
    }
}
