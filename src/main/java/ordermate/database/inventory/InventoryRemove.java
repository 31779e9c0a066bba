package ordermate.database.inventory;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import au.com.ordermate.util.Price;
import java.awt.Color;
import ordermate.database.dbconstants.SystemState;

@Table("inventory_remove")
public class InventoryRemove extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("FK_inventory_item")
        public Property<InventoryItem> ITEM;
        public Property<Price> PRICE;
        public Property<Boolean> AVAILABLE_ONLINE;
        public Property<Color> BACKGROUND_COLOR;
        public Property<Color> FOREGROUND_COLOR;
        public Property<Long> MASTER_ID;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryItem> item = new CachedFKReference<>(InventoryItem.class);
    private Price price;
    private boolean availableOnline;
    private Color backgroundColor;
    private Color foregroundColor;
    private Long masterId;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public InventoryItem getItem() {
        return item.resolve();
    }

    public void setItem(InventoryItem item) {
        this.item.set(item);
        markChanged();
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
        markChanged();
    }

    public boolean isAvailableOnline() {
        return availableOnline;
    }

    public void setAvailableOnline(boolean availableOnline) {
        this.availableOnline = availableOnline;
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

    public InventoryRemove() {
        price = Price.ZERO;
        availableOnline = true;
    }

    /** A copy of {@code other}, keeping its row (edits are written back to the same minus). */
    public InventoryRemove(InventoryRemove other) {
        this();
        if (other.isPersistent()) {
            PersistenceManager.setID(this, other.getID());
            setModCount(other.getModCount());
        }
        setLabel(other.getLabel());
        setItem(other.getItem());
        price = other.price;
        availableOnline = other.availableOnline;
        backgroundColor = other.backgroundColor;
        foregroundColor = other.foregroundColor;
        masterId = other.masterId;
        setSystemState(other.getSystemState());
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

    /** What removing it takes off the item's price (zero when nothing). */
    public Price getModificationPrice() {
        return price == null ? Price.ZERO : price;
    }
}
