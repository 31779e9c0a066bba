package ordermate.database.stock.usage;

import java.util.Date;

/** A recorded movement of stock. */
public interface StockUsageInterface {

    Date getCreationDate();
}
