package ordermate.database.stock;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.stock.liquorfile.PriceBookProduct;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

public class ScanDataLinkSummary extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        @NotPersisted
        public Property<InventoryItem> INVENTORY_ITEM;
        @NotPersisted
        public Property<String> INVENTORY_ITEM_GROUP_NAME;
        @NotPersisted
        public Property<String> INVENTORY_ITEM_UNITS;
        @NotPersisted
        public Property<StockItem> STOCK_ITEM;
        @NotPersisted
        public Property<String> STOCK_ITEM_GROUP_NAME;
        @NotPersisted
        public Property<String> STOCK_ITEM_QUANTITYS;
        @NotPersisted
        public Property<String> LIQUOR_FILE_IDS;
    }

    public static final Props Properties = new Props();

    /**
     * What importing price book products makes: a menu item with one unit per product size, a stock item
     * and the links carrying the products' IDs. Nothing is stored until {@link #doSave()}.
     */
    private InventoryItem inventoryItem;
    private StockItem stockItem;
    private final Map<InventoryItemUnit, PriceBookProduct> products = new LinkedHashMap<>();

    public ScanDataLinkSummary(InventoryItem inventoryItem, StockItem stockItem) {
        this.inventoryItem = inventoryItem;
        this.stockItem = stockItem;
    }

    /** Adds {@code unit} (of the summary's item) sold as {@code product}. */
    public void addProduct(InventoryItemUnit unit, PriceBookProduct product) {
        products.put(unit, product);
    }

    public InventoryItem getInventoryItem() {
        return inventoryItem;
    }

    public void setInventoryItem(InventoryItem item) {
        this.inventoryItem = item;
    }

    public StockItem getStockItem() {
        return stockItem;
    }

    public void setStockItem(StockItem item) {
        this.stockItem = item;
    }

    public String getInventoryItemGroupName() {
        return inventoryItem.getMenuGroup() == null ? "" : inventoryItem.getMenuGroup().getLabel();
    }

    public String getInventoryItemUnits() {
        List<String> sizes = new ArrayList<>();
        for (InventoryItemUnit unit : products.keySet()) {
            sizes.add(unit.getSize() == null ? "" : unit.getSize().getLabel());
        }
        return String.join(", ", sizes);
    }

    public String getStockItemGroupName() {
        return stockItem.getStockGroup() == null ? "" : stockItem.getStockGroup().getLabel();
    }

    public String getStockItemQuantitys() {
        List<String> quantities = new ArrayList<>();
        for (PriceBookProduct product : products.values()) {
            quantities.add(String.valueOf(Math.max(1, product.getUnitsPerPack())));
        }
        return String.join(", ", quantities);
    }

    public String getLiquorFileIds() {
        List<String> ids = new ArrayList<>();
        for (PriceBookProduct product : products.values()) {
            ids.add(String.valueOf(product.getID()));
        }
        return String.join(", ", ids);
    }

    /** Saves the stock item, the menu item with its units and prices, and links each unit to the stock item. */
    public void doSave() {
        stockItem.save();
        inventoryItem.save();
        PriceLevel level = PriceLevel.getDefaultPriceLevel();
        for (Map.Entry<InventoryItemUnit, PriceBookProduct> entry : products.entrySet()) {
            InventoryItemUnit unit = entry.getKey();
            PriceBookProduct product = entry.getValue();
            unit.setItem(inventoryItem);
            if (level != null && product.getRetailPrice() != null && unit.getUnitPriceLevel(level) == null) {
                UnitPriceLevel price = new UnitPriceLevel();
                unit.addUnitPriceLevel(price);
                level.addUnitPriceLevel(price);
                price.setPrice(product.getRetailPrice());
            }
            unit.setStockUsage(stockItem, new Quantity(stockItem.getIngredientMeasureUnit(), 1d, true));
            StockInventoryUsageLink link = StockLinks.find(unit.getStockLinks(), stockItem);
            link.setLiquorfileId(product.getID().intValue());
            unit.saveChild();
        }
    }
}
