package ordermate.database.queries.inventory;

import java.util.List;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.Persist;

/** Look-ups of menu items. */
public final class InventoryItemQueries {

    private InventoryItemQueries() {
    }

    public static List<InventoryItem> getAllActiveInventoryItems() {
        return Persist.active(InventoryItem.class, InventoryItem.Properties.LABEL);
    }
}
