package ordermate.database.queries.inventory;

import java.util.List;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.Persist;

/** Look-ups of options. */
public final class InventoryOptionQueries {

    private InventoryOptionQueries() {
    }

    public static List<InventoryOption> getAllActiveOptions() {
        return Persist.active(InventoryOption.class, InventoryOption.Properties.LABEL);
    }
}
