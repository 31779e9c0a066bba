package ordermate.database.stock;

import au.com.ordermate.persistence.PersistentObjectI;
import ordermate.database.config.Quantity;

/** A quantity of a stock item used by something (a menu unit, an option, a plus, another stock item). */
public interface StockLink extends PersistentObjectI {

    StockItem getStockItem();

    void setStockItem(StockItem item);

    Quantity getQuantity();

    void setQuantity(Quantity quantity);

    boolean isFixedQuantity();

    void setFixedQuantity(boolean fixedQuantity);
}
