package ordermate.database.stock;

import ordermate.database.config.Quantity;

/** A quantity of a stock item used by something (a menu unit, an option, a plus, another stock item). */
public interface StockLink {

    StockItem getStockItem();

    void setStockItem(StockItem item);

    Quantity getQuantity();

    void setQuantity(Quantity quantity);

    boolean isFixedQuantity();

    void setFixedQuantity(boolean fixedQuantity);
}
