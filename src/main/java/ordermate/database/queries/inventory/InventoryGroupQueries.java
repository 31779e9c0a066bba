package ordermate.database.queries.inventory;

import au.com.ordermate.oquery.Query;
import java.util.List;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.Persist;

/** Look-ups of menu sections. */
public final class InventoryGroupQueries {

    private InventoryGroupQueries() {
    }

    /** Active sections of every profile by name. */
    public static List<InventoryGroup> getAllGroups() {
        return Persist.active(InventoryGroup.class, InventoryGroup.Properties.LABEL);
    }

    /** Some active section (to put new items in), {@code null} when there is none. */
    public static InventoryGroup getAnyInventoryGroup() {
        return Persist.first(InventoryGroup.class, Query.select(InventoryGroup.class).active(InventoryGroup.class));
    }
}
