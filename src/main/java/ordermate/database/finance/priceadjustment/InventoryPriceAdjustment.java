package ordermate.database.finance.priceadjustment;

import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;

/**
 * A configured discount (negative amount) or surcharge (positive amount), in dollars or percent.
 */
@Table("config_price_adjustment")
public abstract class InventoryPriceAdjustment extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<Double> AMOUNT;
        public Property<PriceAdjustmentUnit> UNIT;
        public Property<PriceAdjustmentType> TYPE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Double amount = 0.0;
    private PriceAdjustmentUnit unit = PriceAdjustmentUnit.DOLLAR_UNIT;
    private PriceAdjustmentType type = PriceAdjustmentType.NORMAL;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Double getAmount() { return amount; }
    public void setAmount(Double amount) { this.amount = amount; }
    public PriceAdjustmentUnit getUnit() { return unit; }
    public void setUnit(PriceAdjustmentUnit unit) { this.unit = unit; }
    public PriceAdjustmentType getType() { return type; }
    public void setType(PriceAdjustmentType type) { this.type = type; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    public PriceAdjustmentDirection getDirection() {
        return PriceAdjustmentDirection.forAmount(amount == null ? 0.0 : amount);
    }

    /** Every active adjustment, by name. */
    public static List<InventoryPriceAdjustment> getAllPriceAdjustments() {
        return PersistenceManager.getObjectList(InventoryPriceAdjustment.class, Query.select(InventoryPriceAdjustment.class)
                .active(InventoryPriceAdjustment.class).orderBy(Properties.LABEL).toString());
    }
}
