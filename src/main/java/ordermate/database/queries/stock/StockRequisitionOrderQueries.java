package ordermate.database.queries.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import java.util.List;
import ordermate.database.stock.requisition.StockRequisitionOrder;

/** Look-ups of stock requisition orders. */
public final class StockRequisitionOrderQueries {

    private StockRequisitionOrderQueries() {
    }

    /** Active requisition orders, latest first. */
    public static List<StockRequisitionOrder> getAllRequisitions() {
        return PersistenceManager.getObjectList(StockRequisitionOrder.class, Query.select(StockRequisitionOrder.class)
                .active(StockRequisitionOrder.class).orderByDesc(StockRequisitionOrder.Properties.CREATION_DATE).toString());
    }
}
