package ordermate.database.stock.usage;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.List;
import ordermate.database.inventory.Persist;

public class PreProdProduceUsage extends PersistentStockUsage {

    public static class Props extends PersistentStockUsage.Props {
        @Children(type = PreProdConsumeUsage.class, parent = "producedUsage")
        public Property<List<PreProdConsumeUsage>> CONSUMED_USAGES;
    }

    public static final Props Properties = new Props();

    private List<PreProdConsumeUsage> consumedUsages;

    public List<PreProdConsumeUsage> getConsumedUsages() {
        if (consumedUsages == null) {
            consumedUsages = Persist.children(PreProdConsumeUsage.class, PreProdConsumeUsage.Properties.PRODUCED_USAGE, this);
        }
        return consumedUsages;
    }

    public void setConsumedUsages(List<PreProdConsumeUsage> usages) {
        this.consumedUsages = usages;
    }

    /** The produced item and quantity, e.g. "Pancake Batter - 2 l" (produced stock is a negative usage). */
    @Override
    public String toString() {
        return getStockItem() + " - " + getQuantityUsed().multiply(-1.0);
    }
}
