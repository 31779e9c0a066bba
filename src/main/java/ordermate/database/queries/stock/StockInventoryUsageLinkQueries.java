package ordermate.database.queries.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import java.util.List;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

/** Look-ups of menu item stock links. */
public final class StockInventoryUsageLinkQueries {

    private StockInventoryUsageLinkQueries() {
    }

    /** Links carrying a liquor file (price book) product ID. */
    public static List<StockInventoryUsageLink> getLinksWithLiquorFileIDs() {
        return PersistenceManager.getObjectList(StockInventoryUsageLink.class, Query.select(StockInventoryUsageLink.class)
                .not().isNull(StockInventoryUsageLink.Properties.LIQUORFILE_ID).toString());
    }
}
