package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.dbconstants.SystemState;

@Table("inventory_category")
public class InventoryCategory extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Boolean> KEY_CATEGORY;
        public Property<Integer> SEQUENCE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private boolean keyCategory;
    private int sequence;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public boolean isKeyCategory() {
        return keyCategory;
    }

    public void setKeyCategory(boolean keyCategory) {
        this.keyCategory = keyCategory;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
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

    public String getName() {
        return getLabel();
    }

    public void setName(String name) {
        setLabel(name);
    }

    public static List<InventoryCategory> getAllCategories() {
        return PersistenceManager.getObjectList(InventoryCategory.class, Query.select(InventoryCategory.class)
                .active(InventoryCategory.class).orderBy(Properties.SEQUENCE).orderBy(Properties.LABEL).toString());
    }

    /** The first category; a "General" category is created when there is none. */
    public static InventoryCategory getDefaultCategory() {
        List<InventoryCategory> all = getAllCategories();
        if (!all.isEmpty()) {
            return all.get(0);
        }
        InventoryCategory category = new InventoryCategory();
        category.setLabel("General");
        category.save();
        return category;
    }
}
