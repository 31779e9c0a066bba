package ordermate.database.inventory;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Comparator;
import java.util.List;
import ordermate.database.dbconstants.SystemState;

@Table("inventory_add_group")
public class InventoryAddGroup extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_inventory_size")
        public Property<InventoryItemSize> SIZE;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
        @Children(type = InventoryAdd.class, parent = "addGroup")
        public Property<List<InventoryAdd>> MODIFICATIONS;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItemSize> size = new CachedFKReference<>(InventoryItemSize.class);
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryItemSize getSize() {
        return size.resolve();
    }

    public void setSize(InventoryItemSize size) {
        this.size.set(size);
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

    private List<InventoryAdd> modifications;

    public InventoryAddGroup() {
        setLabel("");
    }

    public static List<InventoryAddGroup> getAllAddGroups() {
        return Persist.active(InventoryAddGroup.class, Properties.LABEL);
    }

    /** The active pluses of the group in sequence. */
    public List<InventoryAdd> getModifications() {
        if (modifications == null) {
            modifications = Persist.children(InventoryAdd.class, InventoryAdd.Properties.ADD_GROUP, this);
            modifications.sort(Comparator.comparingInt(InventoryAdd::getSequence));
        }
        return modifications;
    }

    public void addInventoryAdd(InventoryAdd add) {
        add.setAddGroup(this);
        getModifications().add(add);
    }
}
