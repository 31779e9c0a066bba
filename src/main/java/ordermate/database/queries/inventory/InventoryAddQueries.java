package ordermate.database.queries.inventory;

import au.com.ordermate.oquery.ObjectQuery;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.Persist;

/** Look-ups of pluses. */
public final class InventoryAddQueries {

    private InventoryAddQueries() {
    }

    /** The query (its text is the SQL) for the active rows by label. */
    public static ObjectQuery getAllActiveAdds() {
        return Persist.activeQuery(InventoryAdd.class, InventoryAdd.Properties.LABEL);
    }
}
