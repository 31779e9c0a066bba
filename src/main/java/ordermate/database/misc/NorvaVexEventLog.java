package ordermate.database.misc;

import java.util.Collection;

import ordermate.database.EventContext;
import ordermate.database.stock.StockInvoice;

/**
 * Events written by the back office.
 */
public final class NorvaVexEventLog extends AbstractEventLog {

    public static final String OBJECT_CREATED = "NORVAVEX OBJECT CREATED";
    public static final String OBJECT_SAVED = "NORVAVEX OBJECT SAVED";
    public static final String OBJECT_DELETED = "NORVAVEX OBJECT DELETED";
    public static final String PURCHASE_ORDER_EMAILED = "NORVAVEX PURCHASE ORDER EMAILED";

    private static final NorvaVexEventLog INSTANCE = new NorvaVexEventLog();

    private NorvaVexEventLog() {
        super(OBJECT_CREATED, OBJECT_SAVED, OBJECT_DELETED, PURCHASE_ORDER_EMAILED);
    }

    public static NorvaVexEventLog getInst() {
        return INSTANCE;
    }

    public void logObjectCreation(Object created, Object user) {
        log(OBJECT_CREATED, user, null, "Created " + describe(created));
    }

    public void logObjectSaved(Object saved, Object user) {
        log(OBJECT_SAVED, user, null, "Saved " + describe(saved));
    }

    public void logObjectDeletion(Object deleted, Object user) {
        if (!(deleted instanceof Collection && ((Collection<?>) deleted).isEmpty())) {
            log(OBJECT_DELETED, user, null, "Deleted " + describe(deleted));
        }
    }

    public void logEmailPurchaseOrder(StockInvoice order, EventContext context) {
        log(PURCHASE_ORDER_EMAILED, context, "Emailed " + describe(order));
    }
}
