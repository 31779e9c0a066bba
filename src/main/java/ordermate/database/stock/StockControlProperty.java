package ordermate.database.stock;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.misc.SystemProperty;

/** The stock control settings; they are kept on the system property row. */
public class StockControlProperty {

    private static final StockControlProperty INSTANCE = new StockControlProperty();

    public static StockControlProperty getInstance() {
        return INSTANCE;
    }

    private static SystemProperty settings() {
        return SystemProperty.getInstance();
    }

    public boolean isStockControlEnabled() {
        return settings().isStockControlEnabled();
    }

    public void setStockCountDownEnabled(boolean enabled) {
        settings().setStockCountdownEnabled(enabled);
    }

    public void setShowSOHInFrontEnd(boolean enabled) {
        settings().setShowSohInFrontEnd(enabled);
    }

    public void setShowStockCountInFrontEnd(boolean enabled) {
        settings().setShowStockCountInFrontEnd(enabled);
    }

    public String getOrderNumberPrefix() {
        return settings().getOrderNumberPrefix() == null ? "" : settings().getOrderNumberPrefix();
    }

    public int getNextOrderNumber() {
        return settings().getNextOrderNumber();
    }

    /** Moves the purchase order counter on (saved with {@link #save()}). */
    public void incrementNextOrderNumber() {
        settings().setNextOrderNumber(settings().getNextOrderNumber() + 1);
    }

    public void save() {
        settings().save();
    }

    /** Removes every item countdown. */
    public void clearStockCount() {
        PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM stock_count", null);
    }
}
