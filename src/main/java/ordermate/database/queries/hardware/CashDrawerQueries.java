package ordermate.database.queries.hardware;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import ordermate.database.hardware.physical.CashDrawer;

/** Queries for cash drawers. */
public final class CashDrawerQueries {

    /** Active cash drawers by name. */
    public static final ObjectQuery ALL_ACTIVE_CASHDRAWERS = Query.select(CashDrawer.class).equals(CashDrawer.Properties.SYSTEM_STATE, "ACTIVE")
            .orderBy(CashDrawer.Properties.LABEL);

    private CashDrawerQueries() {
    }
}
