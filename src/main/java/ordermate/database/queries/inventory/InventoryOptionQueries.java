package ordermate.database.queries.inventory;

import au.com.ordermate.oquery.ObjectQuery;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.Persist;

/** Look-ups of options. */
public final class InventoryOptionQueries {

    private InventoryOptionQueries() {
    }

    /** The query (its text is the SQL) for the active rows by label. */
    public static ObjectQuery getAllActiveOptions() {
        return Persist.activeQuery(InventoryOption.class, InventoryOption.Properties.LABEL);
    }
}
