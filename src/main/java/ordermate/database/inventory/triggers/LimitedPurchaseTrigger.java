package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class LimitedPurchaseTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<Integer> NUMBER_OF_TIMES;
        @Column("fk_price_level")
        public Property<PriceLevel> PRICE_LEVEL;
    }

    public static final Props Properties = new Props();

    private int numberOfTimes;
    private final CachedFKReference<PriceLevel> priceLevel = new CachedFKReference<>(PriceLevel.class);

    public int getNumberOfTimes() {
        return numberOfTimes;
    }

    public void setNumberOfTimes(int numberOfTimes) {
        this.numberOfTimes = numberOfTimes;
        markChanged();
    }

    public PriceLevel getPriceLevel() {
        return priceLevel.resolve();
    }

    public void setPriceLevel(PriceLevel priceLevel) {
        this.priceLevel.set(priceLevel);
        markChanged();
    }

    public static final Types TYPE = Types.LIMITED_PURCHASE_TYPE;

    public LimitedPurchaseTrigger() {
        numberOfTimes = 1;
    }

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /** Purchases are counted by the point of sale; the back office never sees one to count. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        return false;
    }
}
