package ordermate.database.stock.usage;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.ServiceLocator;
import au.com.ordermate.persistence.cache.PersistentObjDescriptor;
import au.com.ordermate.util.Price;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.EventContext;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;
import ordermate.database.stock.usagelink.StockItemIngredientLink;

/** The in-process pre-production service that {@code ServiceLocator} creates for {@link PreProdManager}. */
public class PreProdManagerImpl implements PreProdManager {

    private final PreProdCycleChecker cycleChecker = new PreProdCycleChecker();

    public PreProdProduceUsage produceItem(StockArea area, StockItem item, double rawQuantity, EventContext context) {
        PreProdProduceUsage produce = new PreProdProduceUsage();
        produce.setStockItem(item);
        produce.setStockArea(area);
        produce.setUser(context == null ? null : context.getUser());
        // produced stock is a negative usage
        produce.setRawQuantity(-rawQuantity);
        produce.setHistoricalCost(new Price(-rawQuantity * item.getUnitCost(true)));
        double batches = item.getRawQuantity() == 0 ? 0 : rawQuantity / item.getRawQuantity();
        List<PreProdConsumeUsage> consumed = new ArrayList<>();
        for (StockItemIngredientLink link : item.getStockLinks()) {
            PreProdConsumeUsage use = new PreProdConsumeUsage();
            use.setProducedUsage(produce);
            use.setStockItem(link.getStockItem());
            use.setStockArea(area);
            use.setUser(produce.getUser());
            double raw = link.isFixedQuantity() ? link.getRawQuantity() : link.getRawQuantity() * batches;
            use.setRawQuantity(raw);
            use.setHistoricalCost(new Price(raw * link.getStockItem().getUnitCost(true)));
            consumed.add(use);
        }
        produce.setConsumedUsages(consumed);
        return produce;
    }

    public PersistentObjDescriptor<PreProdProduceUsage> saveUsageAndUseStock(PreProdProduceUsage usage) {
        if (usage.getUser() == null && GuiApp.isAppComplexSetup()) {
            // the editor leaves the user to the service: the one logged in
            usage.setUser(GuiApp.getAppComplex().getApplicationSecurity().getUser());
        }
        PreProdProduceUsage produce = usage;
        if (produce.getConsumedUsages().isEmpty() && !produce.getStockItem().getStockLinks().isEmpty()) {
            produce = produceItem(usage.getStockArea(), usage.getStockItem(), usage.getRawQuantity(), new EventContext(null, usage.getUser()));
        }
        produce.saveChild();
        StockOnHand.adjust(produce.getStockItem(), produce.getStockArea(), -produce.getRawQuantity());
        for (PreProdConsumeUsage use : produce.getConsumedUsages()) {
            use.setProducedUsage(produce);
            use.saveChild();
            StockOnHand.adjust(use.getStockItem(), use.getStockArea(), -use.getRawQuantity());
        }
        return new PersistentObjDescriptor<>(PreProdProduceUsage.class, produce.getID());
    }

    public void deleteUsageAndRevertStock(PreProdProduceUsage usage) {
        for (PreProdConsumeUsage use : usage.getConsumedUsages()) {
            StockOnHand.adjust(use.getStockItem(), use.getStockArea(), use.getRawQuantity());
            use.deleteChild();
        }
        StockOnHand.adjust(usage.getStockItem(), usage.getStockArea(), usage.getRawQuantity());
        usage.deleteChild();
    }

    public PreProdCycleChecker getCycleChecker() {
        return cycleChecker;
    }
}
