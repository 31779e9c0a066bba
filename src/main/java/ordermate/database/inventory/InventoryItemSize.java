package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;

@Table("inventory_size")
public class InventoryItemSize extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SHORT_NAME;
        public Property<Integer> SEQUENCE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String shortName;
    private Integer sequence;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
        markChanged();
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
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

    public static List<InventoryItemSize> getAllSizes() {
        return PersistenceManager.getObjectList(InventoryItemSize.class, Query.select(InventoryItemSize.class)
                .active(InventoryItemSize.class).orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }
}
