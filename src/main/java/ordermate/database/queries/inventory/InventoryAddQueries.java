package ordermate.database.queries.inventory;

import java.util.List;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.Persist;

/** Look-ups of pluses. */
public final class InventoryAddQueries {

    private InventoryAddQueries() {
    }

    public static List<InventoryAdd> getAllActiveAdds() {
        return Persist.active(InventoryAdd.class, InventoryAdd.Properties.LABEL);
    }
}
