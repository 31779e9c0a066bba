package ordermate.database.stock.usage;

import au.com.ordermate.persistence.cache.PersistentObjDescriptor;
import ordermate.database.EventContext;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;

/** Pre-production: turning ingredient stock into a produced stock item. */
public interface PreProdManager {

    /** Works out (without saving) the usage producing {@code rawQuantity} of {@code item} in {@code area} and the ingredients it consumes. */
    PreProdProduceUsage produceItem(StockArea area, StockItem item, double rawQuantity, EventContext context);

    /** Saves the usage and its consumed usages and moves the stock. */
    PersistentObjDescriptor<PreProdProduceUsage> saveUsageAndUseStock(PreProdProduceUsage usage);

    /** Deletes the production and puts the stock back as it was. */
    void deleteUsageAndRevertStock(PreProdProduceUsage usage);

    PreProdCycleChecker getCycleChecker();
}
