package ordermate.database.finance.priceadjustment;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;
import ordermate.database.sales.Account;
import ordermate.database.sales.SalesComponent;

/**
 * A discount or surcharge applied to a sale: VALUE is the configured amount (in UNIT), SAVED_VALUE
 * the money it came to, stored signed (negative for discounts).
 */
@Table("sales_price_adjustment")
public class SalesPriceAdjustment extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_sales_account")
        public Property<Account> ACCOUNT;
        @Column("fk_sales_component")
        public Property<SalesComponent> SALES_COMPONENT;
        @Column("fk_config_price_adjustment")
        public Property<InventoryPriceAdjustment> PRICE_ADJUSTMENT;
        public Property<PriceAdjustmentDirection> DIRECTION;
        public Property<PriceAdjustmentLevel> LEVEL;
        public Property<PriceAdjustmentType> TYPE;
        public Property<PriceAdjustmentUnit> UNIT;
        public Property<Double> VALUE;
        public Property<Price> SAVED_VALUE;
    }

    public static final Props Properties = new Props();

    private Account account;
    private SalesComponent salesComponent;
    private InventoryPriceAdjustment priceAdjustment;
    private PriceAdjustmentDirection direction;
    private PriceAdjustmentLevel level = PriceAdjustmentLevel.ACCOUNT_LEVEL;
    private PriceAdjustmentType type = PriceAdjustmentType.NORMAL;
    private PriceAdjustmentUnit unit = PriceAdjustmentUnit.DOLLAR_UNIT;
    private Double value = 0.0;
    private Price savedValue = Price.ZERO_DOLLAR;

    public Account getAccount() { return account; }
    public void setAccount(Account account) { this.account = account; }
    public SalesComponent getSalesComponent() { return salesComponent; }
    public void setSalesComponent(SalesComponent c) { this.salesComponent = c; }
    public InventoryPriceAdjustment getPriceAdjustment() { return priceAdjustment; }
    public void setPriceAdjustment(InventoryPriceAdjustment p) { this.priceAdjustment = p; }
    public PriceAdjustmentDirection getDirection() {
        return direction != null ? direction : PriceAdjustmentDirection.forAmount(value == null ? 0.0 : value);
    }
    public void setDirection(PriceAdjustmentDirection direction) { this.direction = direction; }
    public PriceAdjustmentLevel getLevel() { return level; }
    public void setLevel(PriceAdjustmentLevel level) { this.level = level; }
    public PriceAdjustmentType getType() { return type; }
    public void setType(PriceAdjustmentType type) { this.type = type; }
    public PriceAdjustmentUnit getUnit() { return unit; }
    public void setUnit(PriceAdjustmentUnit unit) { this.unit = unit; }
    public Double getValue() { return value; }
    public void setValue(Double value) { this.value = value; }
    public Price getSavedValue() { return savedValue; }
    public void setSavedValue(Price savedValue) { this.savedValue = savedValue; }
}
