package ordermate.database.inventory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Table;
import java.util.List;

@Table("inventory_portion")
public class InventoryItemPortion extends PersistentDisplayableObject {

    public static class Props extends PersistentDisplayableObject.Props {
    }

    public static final Props Properties = new Props();

    public static List<InventoryItemPortion> getAllPortions() {
        return PersistenceManager.getObjectList(InventoryItemPortion.class, Query.select(InventoryItemPortion.class)
                .orderBy(PersistentObject.Properties.ID).toString());
    }

    /** The portion called {@code name}; the first portion when none has that name. */
    public static InventoryItemPortion getPortion(String name) {
        InventoryItemPortion portion = Persist.first(InventoryItemPortion.class,
                Query.select(InventoryItemPortion.class).equals(Properties.LABEL, name));
        if (portion == null) {
            List<InventoryItemPortion> all = getAllPortions();
            portion = all.isEmpty() ? null : all.get(0);
        }
        return portion;
    }
}
