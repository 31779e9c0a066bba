package ordermate.database.stock;

import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.util.Price;
import java.util.List;
import ordermate.database.config.Quantity;

/** Something whose stock usage is a list of stock links. */
public interface StockLinkable<L extends StockLink> extends PersistentObjectI {

    List<L> getStockLinks();

    /** Sets (or with a {@code null} quantity removes) the usage of {@code item}. */
    void setStockUsage(StockItem item, Quantity quantity);

    void setStockUsage(StockItem item, Quantity quantity, boolean fixedQuantity, boolean removable);

    /** Merges links to the same stock item into one. */
    void collapseStockLinks();

    Price getIngredientCostIncTax();

    Price getIngredientCostExTax();
}
