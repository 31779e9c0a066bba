package ordermate.database.stock.usage;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;
import ordermate.database.stock.StockTake;

public abstract class StockUsage extends PersistentStockUsage {

    public static class Props extends PersistentStockUsage.Props {
    }

    public static final Props Properties = new Props();

    /** What this usage last applied to stock on hand (item, area, raw quantity), {@code null} if nothing. */
    private StockItem appliedItem;
    private StockArea appliedArea;
    private double appliedQuantity;

    protected StockUsage() {
    }

    /** Loads the usage stored under {@code id}. */
    protected StockUsage(long id) {
        StockUsage stored = PersistenceManager.getByID(id, StockUsage.class);
        if (stored == null) {
            throw new IllegalArgumentException("No stock usage " + id);
        }
        PersistenceManager.setID(this, id);
        setModCount(stored.getModCount());
        for (Property<?> prop : getProperties()) {
            if (prop.getName().equals("ID") || prop.getName().equals("modCount") || !stored.getProperties().hasProperty(prop.getName())) {
                continue;
            }
            PropsHelper.setPropertyValue(this, prop, PropsHelper.getPropertyValue(stored, prop));
        }
        remember();
    }

    private void remember() {
        appliedItem = getStockItem();
        appliedArea = getStockArea();
        appliedQuantity = getRawQuantity();
        rememberOther();
    }

    /** Hook for usages that touch a second area. */
    protected void rememberOther() {
    }

    /** Takes {@code rawQuantity} of {@code item} out of stock for this usage (negative puts stock back). */
    protected void apply(StockItem item, StockArea area, double rawQuantity) {
        StockOnHand.adjust(item, area, -rawQuantity);
    }

    /**
     * Makes stock on hand follow this saved usage: what the usage applied before is taken back and its
     * current values are applied.
     */
    public void commit() {
        if (appliedItem != null) {
            apply(appliedItem, appliedArea, -appliedQuantity);
        }
        if (SystemState.ACTIVE_STATE.equals(getSystemState())) {
            apply(getStockItem(), getStockArea(), getRawQuantity());
            remember();
        } else {
            appliedItem = null;
        }
    }

    /** Puts back the stock this usage took (the usage itself was deleted). */
    public void cancelUsage() {
        if (appliedItem != null) {
            apply(appliedItem, appliedArea, -appliedQuantity);
            appliedItem = null;
        }
    }

    /** A usage dated before the last saved stocktake is part of a closed period and can no longer change. */
    public boolean isFrozen() {
        StockTake last = StockTake.getLastSavedStockTake();
        return isPersistent() && last != null && getUsageDate() != null && last.getDate() != null && getUsageDate().before(last.getDate());
    }
}
