package ordermate.database.stock.usage;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;

public class PreProdConsumeUsage extends PersistentStockUsage {

    public static class Props extends PersistentStockUsage.Props {
        @Column("fk_produced_usage")
        public Property<PreProdProduceUsage> PRODUCED_USAGE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<PreProdProduceUsage> producedUsage = new CachedFKReference<>(PreProdProduceUsage.class);

    public PreProdProduceUsage getProducedUsage() {
        return producedUsage.resolve();
    }

    public void setProducedUsage(PreProdProduceUsage producedUsage) {
        this.producedUsage.set(producedUsage);
        markChanged();
    }
}
