package ordermate.database.inventory;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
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
import ordermate.database.stock.usagelink.StockUsageAddLink;

@Table("inventory_add")
public class InventoryAdd extends PersistentDisplayableObject implements SaveableChild, StockLinkable<StockUsageAddLink>, CostedItem {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_inventory_add_group")
        public Property<InventoryAddGroup> ADD_GROUP;
        public Property<Price> PRICE;
        public Property<Integer> SEQUENCE;
        public Property<Boolean> AVAILABLE_ONLINE;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        public Property<Price> CUSTOM_STOCK_COST;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
        @Children(type = StockUsageAddLink.class, parent = "inventoryAdd")
        public Property<List<StockUsageAddLink>> STOCK_USAGE_LINKS;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryAddGroup> addGroup = new CachedFKReference<>(InventoryAddGroup.class);
    private Price price;
    private int sequence;
    private boolean availableOnline;
    private Color backgroundColor;
    private Color foregroundColor;
    private Price customStockCost;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryAddGroup getAddGroup() {
        return addGroup.resolve();
    }

    public void setAddGroup(InventoryAddGroup addGroup) {
        this.addGroup.set(addGroup);
        markChanged();
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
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

    private List<StockUsageAddLink> stockUsageLinks;
    private final List<PersistentObject> removedLinks = new ArrayList<>();

    public InventoryAdd() {
        price = Price.ZERO;
        availableOnline = true;
    }

    /** A copy of {@code other} (same group, price and colours; not yet saved). */
    public InventoryAdd(InventoryAdd other) {
        this();
        setLabel(other.getLabel());
        setAddGroup(other.getAddGroup());
        price = other.price;
        sequence = other.sequence;
        availableOnline = other.availableOnline;
        backgroundColor = other.backgroundColor;
        foregroundColor = other.foregroundColor;
        customStockCost = other.customStockCost;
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

    public List<StockUsageAddLink> getStockUsageLinks() {
        if (stockUsageLinks == null) {
            stockUsageLinks = Persist.children(StockUsageAddLink.class, StockUsageAddLink.Properties.INVENTORY_ADD, this);
        }
        return stockUsageLinks;
    }

    public List<StockUsageAddLink> getStockLinks() {
        return getStockUsageLinks();
    }

    public void setStockUsage(StockItem item, Quantity quantity) {
        setStockUsage(item, quantity, false, false);
    }

    public void setStockUsage(StockItem item, Quantity quantity, boolean fixedQuantity, boolean removable) {
        StockUsageAddLink link = StockLinks.find(getStockUsageLinks(), item);
        if (quantity == null || quantity.getRawValue() == 0) {
            if (link != null) {
                getStockUsageLinks().remove(link);
                removedLinks.add(link);
            }
            return;
        }
        if (link == null) {
            link = new StockUsageAddLink();
            link.setInventoryAdd(this);
            link.setStockItem(item);
            getStockUsageLinks().add(link);
        }
        link.setQuantity(quantity);
        link.setFixedQuantity(fixedQuantity);
    }

    public void removeStockLink(StockUsageAddLink link) {
        setStockUsage(link.getStockItem(), null);
    }

    public void collapseStockLinks() {
        removedLinks.addAll(StockLinks.collapse(getStockUsageLinks()));
    }

    public Price getIngredientCostExTax() {
        return customStockCost != null ? customStockCost : StockLinks.cost(getStockUsageLinks(), false);
    }

    public Price getIngredientCostIncTax() {
        return customStockCost != null ? new Price(StockLinks.addTax(customStockCost.doubleValue())) : StockLinks.cost(getStockUsageLinks(), true);
    }

    public void saveChild() {
        super.save();
        for (PersistentObject removed : removedLinks) {
            removed.deleteChild();
        }
        removedLinks.clear();
    }
}
