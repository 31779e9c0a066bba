package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("inventory_option_group_link")
public class InventoryOptionGroupLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> INVENTORY_ITEM_UNIT;
        @Column("FK_inventory_option_group")
        public Property<InventoryOptionGroup> OPTION_GROUP;
        public Property<Integer> MIN_QTY;
        public Property<Integer> MAX_QTY;
        public Property<Integer> REDUCED_ZONE;
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemUnit> inventoryItemUnit = new CachedFKReference<>(InventoryItemUnit.class);
    private final CachedFKReference<InventoryOptionGroup> optionGroup = new CachedFKReference<>(InventoryOptionGroup.class);
    private Integer minQty;
    private Integer maxQty;
    private Integer reducedZone;
    private Integer sequence;

    public InventoryItemUnit getInventoryItemUnit() {
        return inventoryItemUnit.resolve();
    }

    public void setInventoryItemUnit(InventoryItemUnit inventoryItemUnit) {
        this.inventoryItemUnit.set(inventoryItemUnit);
        markChanged();
    }

    public InventoryOptionGroup getOptionGroup() {
        return optionGroup.resolve();
    }

    public void setOptionGroup(InventoryOptionGroup optionGroup) {
        this.optionGroup.set(optionGroup);
        markChanged();
    }

    public Integer getMinQty() {
        return minQty;
    }

    public void setMinQty(Integer minQty) {
        this.minQty = minQty;
        markChanged();
    }

    public Integer getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(Integer maxQty) {
        this.maxQty = maxQty;
        markChanged();
    }

    public Integer getReducedZone() {
        return reducedZone;
    }

    public void setReducedZone(Integer reducedZone) {
        this.reducedZone = reducedZone;
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public InventoryOptionGroupLink() {
        minQty = 0;
        maxQty = 0;
        reducedZone = 0;
        sequence = 0;
    }

    public InventoryOptionGroupLink(InventoryItemUnit unit, InventoryOptionGroup group) {
        this();
        setInventoryItemUnit(unit);
        setOptionGroup(group);
    }

    /** A maximum of zero (or none) means any number of options may be chosen. */
    public boolean hasRealMaximum() {
        return maxQty != null && maxQty > 0;
    }
}
