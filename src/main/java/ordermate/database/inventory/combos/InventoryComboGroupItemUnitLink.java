package ordermate.database.inventory.combos;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.Price;
import java.math.BigDecimal;
import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.misc.Course;

@Table("inventory_combo_group_item_unit_link")
public class InventoryComboGroupItemUnitLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_combo_group")
        public Property<InventoryComboGroup> COMBO_GROUP;
        @Column("FK_inventory_item_unit")
        public Property<InventoryItemUnit> ITEM_UNIT;
        @Column("fk_course")
        public Property<Course> COURSE;
        public Property<Integer> SEQUENCE;
        public Property<Price> PRICE_ADD;
        @Column("default_qty")
        public Property<BigDecimal> DEFAULT_QTY_VALUE;
        @NotPersisted
        public Property<SalesQuantity> DEFAULT_QTY;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryComboGroup> comboGroup = new CachedFKReference<>(InventoryComboGroup.class);
    private final CachedFKReference<InventoryItemUnit> itemUnit = new CachedFKReference<>(InventoryItemUnit.class);
    private final CachedFKReference<Course> course = new CachedFKReference<>(Course.class);
    private int sequence;
    private Price priceAdd;
    private BigDecimal defaultQtyValue;

    public InventoryComboGroup getComboGroup() {
        return comboGroup.resolve();
    }

    public void setComboGroup(InventoryComboGroup comboGroup) {
        this.comboGroup.set(comboGroup);
        markChanged();
    }

    public InventoryItemUnit getItemUnit() {
        return itemUnit.resolve();
    }

    public void setItemUnit(InventoryItemUnit itemUnit) {
        this.itemUnit.set(itemUnit);
        markChanged();
    }

    public Course getCourse() {
        return course.resolve();
    }

    public void setCourse(Course course) {
        this.course.set(course);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public Price getPriceAdd() {
        return priceAdd;
    }

    public void setPriceAdd(Price priceAdd) {
        this.priceAdd = priceAdd;
        markChanged();
    }

    public BigDecimal getDefaultQtyValue() {
        return defaultQtyValue;
    }

    public void setDefaultQtyValue(BigDecimal defaultQtyValue) {
        this.defaultQtyValue = defaultQtyValue;
        markChanged();
    }

    public InventoryComboGroupItemUnitLink() {
        priceAdd = Price.ZERO;
    }

    public InventoryComboGroupItemUnitLink(InventoryComboGroup group, InventoryItemUnit unit) {
        this();
        setComboGroup(group);
        setItemUnit(unit);
    }

    /** Quantity ordered by default when the combo is chosen; {@code null} for none. */
    public SalesQuantity getDefaultQty() {
        return defaultQtyValue == null ? null : new SalesQuantity(defaultQtyValue.toPlainString());
    }

    public void setDefaultQty(SalesQuantity quantity) {
        setDefaultQtyValue(quantity == null ? null : quantity.getValue());
    }
}
