package ordermate.database.sales;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.inventory.InventoryItem;

/**
 * One part of a sales item (an item can be made of several menu items). Its total is (unit price
 * + options + adds) times the item's quantity, plus item-level price adjustments.
 */
@Table("sales_component")
public class SalesComponent extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_sales_item")
        public Property<SalesItem> SALES_ITEM;
        @Column("fk_inventory_item")
        public Property<InventoryItem> INVENTORY_ITEM;
        public Property<Price> UNIT_PRICE;
        public Property<Price> SAVED_UNIT_PRICE;
        public Property<Price> SAVED_TOTAL_PRICE;
    }

    public static final Props Properties = new Props();

    private SalesItem salesItem;
    private InventoryItem inventoryItem;
    private Price unitPrice = Price.ZERO_DOLLAR;
    private Price savedUnitPrice = Price.ZERO_DOLLAR;
    private Price savedTotalPrice = Price.ZERO_DOLLAR;

    public SalesItem getSalesItem() { return salesItem; }
    public void setSalesItem(SalesItem salesItem) { this.salesItem = salesItem; }
    public InventoryItem getInventoryItem() { return inventoryItem; }
    public void setInventoryItem(InventoryItem inventoryItem) { this.inventoryItem = inventoryItem; }
    public Price getUnitPrice() { return unitPrice; }
    public void setUnitPrice(Price unitPrice) { this.unitPrice = unitPrice; }
    public Price getSavedUnitPrice() { return savedUnitPrice; }
    public void setSavedUnitPrice(Price savedUnitPrice) { this.savedUnitPrice = savedUnitPrice; }
    public Price getSavedTotalPrice() { return savedTotalPrice; }
    public void setSavedTotalPrice(Price savedTotalPrice) { this.savedTotalPrice = savedTotalPrice; }

    private <T extends PersistentObject> List<T> children(Class<T> type, PersistentObject.Property<SalesComponent> parent) {
        if (!isPersistent()) return new ArrayList<T>();
        return PersistenceManager.getObjectList(type, Query.select(type).equals(parent, this).toString());
    }

    public List<SalesOption> getCurrentOptions() { return children(SalesOption.class, SalesOption.Properties.SALES_COMPONENT); }
    public List<SalesAdd> getCurrentPluses() { return children(SalesAdd.class, SalesAdd.Properties.SALES_COMPONENT); }
    public List<AbstractSalesRemove> getCurrentMinuses() { return children(AbstractSalesRemove.class, AbstractSalesRemove.Properties.SALES_COMPONENT); }
    public boolean hasOption() { return !getCurrentOptions().isEmpty(); }
    public boolean hasPlusses() { return !getCurrentPluses().isEmpty(); }
    public boolean hasMinuses() { return !getCurrentMinuses().isEmpty(); }

    /** Item-level discounts and surcharges on this component. */
    public List<SalesPriceAdjustment> getPriceAdjustments() {
        return children(SalesPriceAdjustment.class, SalesPriceAdjustment.Properties.SALES_COMPONENT);
    }

    public Price getTotalPrice() {
        double each = value(unitPrice);
        for (SalesOption o : getCurrentOptions()) each += value(o.getPrice());
        for (SalesAdd a : getCurrentPluses()) each += value(a.getPrice());
        double total = each * (salesItem == null ? 0.0 : salesItem.getQuantityValue());
        for (SalesPriceAdjustment a : getPriceAdjustments()) total += value(a.getSavedValue());
        return new Price(Math.round(total * 100.0) / 100.0);
    }

    static double value(Price p) {
        return p == null ? 0.0 : p.doubleValue();
    }

    /** Drops the item-level adjustments applied to this component. */
    public void removeAllPriceAdjustmentUsage() {
        for (SalesPriceAdjustment a : getPriceAdjustments()) a.deleteChild();
    }

    /** Stores the current unit price and total before a save. */
    public void prepareForSave(SalesComponentSaveContext context) {
        savedUnitPrice = unitPrice;
        savedTotalPrice = getTotalPrice();
    }
}
