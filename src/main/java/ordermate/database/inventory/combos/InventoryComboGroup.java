package ordermate.database.inventory.combos;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.units.SalesQuantity;
import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.Persist;

@Table("inventory_combo_group")
public class InventoryComboGroup extends PersistentObject implements SaveableChild, Displayable {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_combo")
        public Property<InventoryCombo> COMBO;
        public Property<String> NAME;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> APPORTIONABLE;
        @Column("min_quantity")
        public Property<BigDecimal> MIN_QUANTITY_VALUE;
        @Column("max_quantity")
        public Property<BigDecimal> MAX_QUANTITY_VALUE;
        @NotPersisted
        public Property<SalesQuantity> MIN_QUANTITY;
        @NotPersisted
        public Property<SalesQuantity> MAX_QUANTITY;
        @Children(type = InventoryComboGroupItemUnitLink.class, parent = "comboGroup")
        public Property<List<InventoryComboGroupItemUnitLink>> GROUP_UNIT_LINK;
        @Children(type = InventoryComboGroupSectionLink.class, parent = "comboGroup")
        public Property<List<InventoryComboGroupSectionLink>> GROUP_SECTION_LINK;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryCombo> combo = new CachedFKReference<>(InventoryCombo.class);
    private String name;
    private int sequence;
    private boolean apportionable;
    private BigDecimal minQuantityValue;
    private BigDecimal maxQuantityValue;

    public InventoryCombo getCombo() {
        return combo.resolve();
    }

    public void setCombo(InventoryCombo combo) {
        this.combo.set(combo);
        markChanged();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public boolean isApportionable() {
        return apportionable;
    }

    public void setApportionable(boolean apportionable) {
        this.apportionable = apportionable;
        markChanged();
    }

    public BigDecimal getMinQuantityValue() {
        return minQuantityValue;
    }

    public void setMinQuantityValue(BigDecimal minQuantityValue) {
        this.minQuantityValue = minQuantityValue;
        markChanged();
    }

    public BigDecimal getMaxQuantityValue() {
        return maxQuantityValue;
    }

    public void setMaxQuantityValue(BigDecimal maxQuantityValue) {
        this.maxQuantityValue = maxQuantityValue;
        markChanged();
    }

    private List<InventoryComboGroupItemUnitLink> groupUnitLink;
    private List<InventoryComboGroupSectionLink> groupSectionLink;

    public InventoryComboGroup() {
        minQuantityValue = BigDecimal.ONE;
        maxQuantityValue = BigDecimal.ONE;
    }

    public InventoryComboGroup(InventoryCombo combo) {
        this();
        setCombo(combo);
    }

    public String getLabel() {
        return name;
    }

    public Color getBackgroundColor() {
        return null;
    }

    public Color getForegroundColor() {
        return null;
    }

    public String toString() {
        return name == null ? "" : name;
    }

    public SalesQuantity getMinQuantity() {
        return new SalesQuantity(minQuantityValue == null ? "0" : minQuantityValue.toPlainString());
    }

    public void setMinQuantity(SalesQuantity quantity) {
        setMinQuantityValue(quantity == null ? null : quantity.getValue());
    }

    public SalesQuantity getMaxQuantity() {
        return new SalesQuantity(maxQuantityValue == null ? "0" : maxQuantityValue.toPlainString());
    }

    public void setMaxQuantity(SalesQuantity quantity) {
        setMaxQuantityValue(quantity == null ? null : quantity.getValue());
    }

    public List<InventoryComboGroupItemUnitLink> getGroupUnitLink() {
        if (groupUnitLink == null) {
            groupUnitLink = Persist.children(InventoryComboGroupItemUnitLink.class, InventoryComboGroupItemUnitLink.Properties.COMBO_GROUP, this);
        }
        return groupUnitLink;
    }

    public List<InventoryComboGroupSectionLink> getGroupSectionLink() {
        if (groupSectionLink == null) {
            groupSectionLink = Persist.children(InventoryComboGroupSectionLink.class, InventoryComboGroupSectionLink.Properties.COMBO_GROUP, this);
        }
        return groupSectionLink;
    }

    /** The items of the group: those linked by unit and those of the linked sections. */
    public List<InventoryItem> getItems() {
        List<InventoryItem> items = new ArrayList<>();
        for (InventoryComboGroupItemUnitLink link : getGroupUnitLink()) {
            InventoryItem item = link.getItemUnit() == null ? null : link.getItemUnit().getItem();
            if (item != null && !items.contains(item)) {
                items.add(item);
            }
        }
        for (InventoryComboGroupSectionLink link : getGroupSectionLink()) {
            if (link.getInventoryGroup() != null) {
                for (InventoryItem item : link.getInventoryGroup().getRecursiveItems()) {
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    public void addItemUnitLink(InventoryComboGroupItemUnitLink link) {
        link.setComboGroup(this);
        if (!getGroupUnitLink().contains(link)) {
            getGroupUnitLink().add(link);
        }
        link.saveChild();
    }

    public void addSectionLink(InventoryComboGroupSectionLink link) {
        link.setComboGroup(this);
        if (!getGroupSectionLink().contains(link)) {
            getGroupSectionLink().add(link);
        }
        link.saveChild();
    }

    /** Saves the group with its links. */
    public void saveChild() {
        super.save();
    }
}
