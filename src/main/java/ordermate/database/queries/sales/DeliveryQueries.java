package ordermate.database.queries.sales;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import ordermate.database.finance.Shift;
import ordermate.database.sales.Delivery;
import ordermate.database.users.User;

/** Queries for deliveries. */
public final class DeliveryQueries {

    private DeliveryQueries() {
    }

    /** The driver's active deliveries started from the opening of the first shift to the close of the last. */
    public static ObjectQuery getDeliveriesForShift(User driver, Shift start, Shift end) {
        ObjectQuery q = Query.select(Delivery.class).active(Delivery.class).equals(Delivery.Properties.DRIVER, driver);
        if (start != null && start.getOpenTime() != null) q.whereFunction("sales_delivery.time_created >= " + ObjectQuery.render(start.getOpenTime()));
        if (end != null && end.getCloseTime() != null) q.whereFunction("sales_delivery.time_created <= " + ObjectQuery.render(end.getCloseTime()));
        return q.orderBy(Delivery.Properties.TIME_CREATED);
    }
}
