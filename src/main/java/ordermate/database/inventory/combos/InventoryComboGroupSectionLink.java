package ordermate.database.inventory.combos;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.misc.Course;

@Table("inventory_combo_group_section_link")
public class InventoryComboGroupSectionLink extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_combo_group")
        public Property<InventoryComboGroup> COMBO_GROUP;
        @Column("FK_inventory_group")
        public Property<InventoryGroup> INVENTORY_GROUP;
        @Column("fk_course")
        public Property<Course> COURSE;
        public Property<Integer> SEQUENCE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryComboGroup> comboGroup = new CachedFKReference<>(InventoryComboGroup.class);
    private final CachedFKReference<InventoryGroup> inventoryGroup = new CachedFKReference<>(InventoryGroup.class);
    private final CachedFKReference<Course> course = new CachedFKReference<>(Course.class);
    private int sequence;

    public InventoryComboGroup getComboGroup() {
        return comboGroup.resolve();
    }

    public void setComboGroup(InventoryComboGroup comboGroup) {
        this.comboGroup.set(comboGroup);
        markChanged();
    }

    public InventoryGroup getInventoryGroup() {
        return inventoryGroup.resolve();
    }

    public void setInventoryGroup(InventoryGroup inventoryGroup) {
        this.inventoryGroup.set(inventoryGroup);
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

    public InventoryComboGroupSectionLink() {
    }

    public InventoryComboGroupSectionLink(InventoryComboGroup group, InventoryGroup section) {
        setComboGroup(group);
        setInventoryGroup(section);
    }
}
