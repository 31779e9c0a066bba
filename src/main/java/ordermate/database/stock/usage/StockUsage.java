package ordermate.database.stock.usage;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;
import ordermate.database.stock.StockTake;

public abstract class StockUsage extends PersistentStockUsage {

    public static class Props extends PersistentStockUsage.Props {
    }

    public static final Props Properties = new Props();

    /** What this usage last applied to stock on hand; {@code appliedItem} is {@code null} when nothing. */
    private StockItem appliedItem;
    private StockArea appliedArea;
    private StockArea appliedTarget;
    private double appliedQuantity;

    protected StockUsage() {
    }

    /** Takes over the usage stored under {@code id} (called by the subclasses' loading constructors). */
    protected void load(long id) {
        StockUsage stored = PersistenceManager.getByID(id, StockUsage.class);
        if (stored == null) {
            throw new IllegalArgumentException("No stock usage " + id);
        }
        PersistenceManager.setID(this, id);
        setModCount(stored.getModCount());
        copyFrom(stored);
        if (SystemState.ACTIVE_STATE.equals(getSystemState())) {
            remember();
        }
    }

    /** Takes over the stored values of {@code stored}. */
    protected void copyFrom(StockUsage stored) {
        setStockItem(stored.getStockItem());
        setStockArea(stored.getStockArea());
        setUser(stored.getUser());
        setRawQuantity(stored.getRawQuantity());
        setUsageDate(stored.getUsageDate());
        setCreationDate(stored.getCreationDate());
        setReason(stored.getReason());
        setHistoricalCost(stored.getHistoricalCost());
        setSystemState(stored.getSystemState());
    }

    /** The area the used stock goes to ({@code null}: it leaves the stock). */
    protected StockArea getTargetArea() {
        return null;
    }

    private void remember() {
        appliedItem = getStockItem();
        appliedArea = getStockArea();
        appliedTarget = getTargetArea();
        appliedQuantity = getRawQuantity();
    }

    /** Takes {@code rawQuantity} of {@code item} out of {@code from} and into {@code to} (when there is one). */
    private static void move(StockItem item, StockArea from, StockArea to, double rawQuantity) {
        StockOnHand.adjust(item, from, -rawQuantity);
        StockOnHand.adjust(item, to, rawQuantity);
    }

    /**
     * Makes stock on hand follow this saved usage: what the usage applied before is taken back and its
     * current values are applied.
     */
    public void commit() {
        if (appliedItem != null) {
            move(appliedItem, appliedArea, appliedTarget, -appliedQuantity);
            appliedItem = null;
        }
        if (SystemState.ACTIVE_STATE.equals(getSystemState())) {
            move(getStockItem(), getStockArea(), getTargetArea(), getRawQuantity());
            remember();
        }
    }

    /** Puts back the stock this usage took (the usage itself was deleted). */
    public void cancelUsage() {
        if (appliedItem != null) {
            move(appliedItem, appliedArea, appliedTarget, -appliedQuantity);
            appliedItem = null;
        }
    }

    /** A usage dated before the last saved stocktake is part of a closed period and can no longer change. */
    public boolean isFrozen() {
        StockTake last = StockTake.getLastSavedStockTake();
        return isPersistent() && last != null && getUsageDate() != null && last.getDate() != null && getUsageDate().before(last.getDate());
    }
}
