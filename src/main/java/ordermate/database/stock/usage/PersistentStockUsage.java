package ordermate.database.stock.usage;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.util.Date;
import ordermate.database.config.Quantity;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.users.User;

@Table("stock_usage")
public abstract class PersistentStockUsage extends PersistentObject implements StockUsageInterface, Saveable, SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
        @Column("fk_user")
        public Property<User> USER;
        @Column("Quantity")
        public Property<Double> RAW_QUANTITY;
        @Column("UsageDate")
        public Property<Date> USAGE_DATE;
        @Column("CreationDate")
        public Property<Date> CREATION_DATE;
        public Property<String> REASON;
        public Property<Price> HISTORICAL_COST;
        public Property<String> SYSTEM_STATE;
        @NotPersisted
        public Property<Quantity> QUANTITY_USED;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);
    private final CachedFKReference<User> user = new CachedFKReference<>(User.class);
    private double rawQuantity;
    private Date usageDate;
    private Date creationDate;
    private String reason;
    private Price historicalCost;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public StockItem getStockItem() {
        return stockItem.resolve();
    }

    public void setStockItem(StockItem stockItem) {
        this.stockItem.set(stockItem);
        markChanged();
    }

    public StockArea getStockArea() {
        return stockArea.resolve();
    }

    public void setStockArea(StockArea stockArea) {
        this.stockArea.set(stockArea);
        markChanged();
    }

    public User getUser() {
        return user.resolve();
    }

    public void setUser(User user) {
        this.user.set(user);
        markChanged();
    }

    public double getRawQuantity() {
        return rawQuantity;
    }

    public void setRawQuantity(double rawQuantity) {
        this.rawQuantity = rawQuantity;
        markChanged();
    }

    public Date getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(Date usageDate) {
        this.usageDate = usageDate;
        markChanged();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        markChanged();
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
        markChanged();
    }

    public Price getHistoricalCost() {
        return historicalCost;
    }

    public void setHistoricalCost(Price historicalCost) {
        this.historicalCost = historicalCost;
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String systemState) {
        this.systemState = systemState;
        markChanged();
    }

    public void setSystemState(SystemState state) {
        setSystemState(state == null ? null : state.getName());
    }

    protected PersistentStockUsage() {
        creationDate = new Date();
        usageDate = creationDate;
    }

    /** Quantity taken from stock, in the item's display unit (negative when stock was added). */
    public Quantity getQuantityUsed() {
        StockItem item = getStockItem();
        return new Quantity(item == null ? null : item.getDisplayMeasureUnitContainer(), rawQuantity, true);
    }

    public void setQuantityUsed(Quantity quantity) {
        setRawQuantity(quantity == null ? 0 : quantity.getRawValue());
    }
}
