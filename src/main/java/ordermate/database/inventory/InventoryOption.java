package ordermate.database.inventory;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Pair;
import au.com.ordermate.util.Price;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.config.Quantity;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.CostedItem;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockLinkable;
import ordermate.database.stock.StockLinks;
import ordermate.database.stock.usagelink.StockUsageOptionLink;

@Table("inventory_option")
public class InventoryOption extends PersistentDisplayableObject implements SaveableChild, StockLinkable<StockUsageOptionLink>, CostedItem {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_inventory_option_group")
        public Property<InventoryOptionGroup> OPTION_GROUP;
        @Column("Price")
        public Property<Price> PRICE;
        public Property<Double> REDUCED_FACTOR;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> AVAILABLE_ONLINE;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        public Property<Price> CUSTOM_STOCK_COST;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
        @Children(type = StockUsageOptionLink.class, parent = "inventoryOption")
        public Property<List<StockUsageOptionLink>> STOCK_USAGE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryOptionGroup> optionGroup = new CachedFKReference<>(InventoryOptionGroup.class);
    private Price price;
    private double reducedFactor;
    private int sequence;
    private boolean availableOnline;
    private Color backgroundColor;
    private Color foregroundColor;
    private Price customStockCost;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryOptionGroup getOptionGroup() {
        return optionGroup.resolve();
    }

    public void setOptionGroup(InventoryOptionGroup optionGroup) {
        this.optionGroup.set(optionGroup);
        markChanged();
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
        markChanged();
    }

    public double getReducedFactor() {
        return reducedFactor;
    }

    public void setReducedFactor(double reducedFactor) {
        this.reducedFactor = reducedFactor;
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        markChanged();
    }

    public boolean isAvailableOnline() {
        return availableOnline;
    }

    public void setAvailableOnline(boolean availableOnline) {
        this.availableOnline = availableOnline;
        markChanged();
    }

    public Price getCustomStockCost() {
        return customStockCost;
    }

    public void setCustomStockCost(Price customStockCost) {
        this.customStockCost = customStockCost;
        markChanged();
    }

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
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

    private List<StockUsageOptionLink> stockUsage;
    private final List<PersistentObject> removedLinks = new ArrayList<>();

    public InventoryOption() {
        price = Price.ZERO;
        availableOnline = true;
    }

    /** A copy of {@code other} (same group, price and colours; not yet saved). */
    public InventoryOption(InventoryOption other) {
        this();
        setLabel(other.getLabel());
        setOptionGroup(other.getOptionGroup());
        price = other.price;
        reducedFactor = other.reducedFactor;
        sequence = other.sequence;
        availableOnline = other.availableOnline;
        backgroundColor = other.backgroundColor;
        foregroundColor = other.foregroundColor;
        customStockCost = other.customStockCost;
    }

    public static InventoryOption getOptionByID(Long id) {
        return id == null ? null : PersistenceManager.getByID(id, InventoryOption.class);
    }

    public static InventoryOption getOptionByID(int id) {
        return getOptionByID(Long.valueOf(id));
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        markChanged();
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
        markChanged();
    }

    public List<StockUsageOptionLink> getStockLinks() {
        if (stockUsage == null) {
            stockUsage = Persist.children(StockUsageOptionLink.class, StockUsageOptionLink.Properties.INVENTORY_OPTION, this);
        }
        return stockUsage;
    }

    /** The stock used per sale as (stock item, quantity) pairs. */
    public List<Pair<StockItem, Quantity>> getStockUsage() {
        return StockLinks.pairs(getStockLinks());
    }

    public void setStockUsage(List<Pair<StockItem, Quantity>> usage) {
        for (StockUsageOptionLink link : new ArrayList<>(getStockLinks())) {
            setStockUsage(link.getStockItem(), null);
        }
        for (Pair<StockItem, Quantity> pair : usage) {
            setStockUsage(pair.getKey(), pair.getValue());
        }
    }

    public void setStockUsage(StockItem item, Quantity quantity) {
        setStockUsage(item, quantity, false, false);
    }

    public void setStockUsage(StockItem item, Quantity quantity, boolean fixedQuantity, boolean removable) {
        StockUsageOptionLink link = StockLinks.find(getStockLinks(), item);
        if (quantity == null || quantity.getRawValue() == 0) {
            if (link != null) {
                getStockLinks().remove(link);
                removedLinks.add(link);
            }
            return;
        }
        if (link == null) {
            link = new StockUsageOptionLink();
            link.setInventoryOption(this);
            link.setStockItem(item);
            getStockLinks().add(link);
        }
        link.setQuantity(quantity);
        link.setFixedQuantity(fixedQuantity);
    }

    public void removeStockLink(StockUsageOptionLink link) {
        setStockUsage(link.getStockItem(), null);
    }

    public void collapseStockLinks() {
        removedLinks.addAll(StockLinks.collapse(getStockLinks()));
    }

    public Price getIngredientCostExTax() {
        return customStockCost != null ? customStockCost : StockLinks.cost(getStockLinks(), false);
    }

    public Price getIngredientCostIncTax() {
        return customStockCost != null ? new Price(StockLinks.addTax(customStockCost.doubleValue())) : StockLinks.cost(getStockLinks(), true);
    }

    /** Whether the option's price without tax is above its ingredient cost. */
    public boolean isProfitable() {
        return price == null || StockLinks.removeTax(price.doubleValue()) > getIngredientCostExTax().doubleValue();
    }

    public void saveChild() {
        super.save();
        for (PersistentObject removed : removedLinks) {
            removed.deleteChild();
        }
        removedLinks.clear();
    }
}
