package ordermate.database.sales;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;

/** Look-ups over online orders. */
public final class OnlineAccountHelper {

    private OnlineAccountHelper() {
    }

    /** The distinct order sources (ordering sites) seen on accounts, by name. */
    public static List<String> getOnlineAccountOrderSources() {
        List<String> sources = new ArrayList<String>();
        for (Object[] row : PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT DISTINCT source FROM sales_account WHERE source IS NOT NULL AND source <> '' ORDER BY source", null)) {
            sources.add(String.valueOf(row[0]));
        }
        return sources;
    }
}
