package ordermate.database.stock;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.Persist;

@Table("stock_decrement_area")
public class DecrementStockArea extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_inventory_group")
        public Property<InventoryGroup> INVENTORY_GROUP;
        @Column("FK_inventory_item")
        public Property<InventoryItem> INVENTORY_ITEM;
        @Column("fk_terminal")
        public Property<Terminal> TERMINAL;
        @Column("FK_stock_area")
        public Property<StockArea> STOCK_AREA;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<InventoryGroup> inventoryGroup = new CachedFKReference<>(InventoryGroup.class);
    private final CachedFKReference<InventoryItem> inventoryItem = new CachedFKReference<>(InventoryItem.class);
    private final CachedFKReference<Terminal> terminal = new CachedFKReference<>(Terminal.class);
    private final CachedFKReference<StockArea> stockArea = new CachedFKReference<>(StockArea.class);

    public InventoryGroup getInventoryGroup() {
        return inventoryGroup.resolve();
    }

    public void setInventoryGroup(InventoryGroup inventoryGroup) {
        this.inventoryGroup.set(inventoryGroup);
        markChanged();
    }

    public InventoryItem getInventoryItem() {
        return inventoryItem.resolve();
    }

    public void setInventoryItem(InventoryItem inventoryItem) {
        this.inventoryItem.set(inventoryItem);
        markChanged();
    }

    public Terminal getTerminal() {
        return terminal.resolve();
    }

    public void setTerminal(Terminal terminal) {
        this.terminal.set(terminal);
        markChanged();
    }

    public StockArea getStockArea() {
        return stockArea.resolve();
    }

    public void setStockArea(StockArea stockArea) {
        this.stockArea.set(stockArea);
        markChanged();
    }

    /** Sets (or with a {@code null} area removes) the area that sales of {@code owner} on {@code terminal} decrement. */
    public static void set(Property<?> ownerProperty, PersistentObject owner, Terminal terminal, StockArea area) {
        DecrementStockArea row = find(ownerProperty, owner, terminal);
        if (area == null) {
            if (row != null) {
                row.deleteChild();
            }
            return;
        }
        if (row == null) {
            row = new DecrementStockArea();
            PropsHelper.setPropertyValue(row, ownerProperty, owner);
            row.setTerminal(terminal);
        }
        row.setStockArea(area);
        row.saveChild();
    }

    public static DecrementStockArea find(Property<?> ownerProperty, PersistentObject owner, Terminal terminal) {
        if (owner == null || !owner.isPersistent()) {
            return null;
        }
        return Persist.first(DecrementStockArea.class, Query.select(DecrementStockArea.class).equals(ownerProperty, owner)
                .equals(Properties.TERMINAL, terminal));
    }
}
