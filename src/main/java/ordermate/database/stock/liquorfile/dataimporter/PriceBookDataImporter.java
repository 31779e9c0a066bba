package ordermate.database.stock.liquorfile.dataimporter;

import au.com.ordermate.oquery.Query;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemPortion;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.Persist;
import ordermate.database.queries.inventory.InventoryGroupQueries;
import ordermate.database.stock.ScanDataLinkSummary;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.liquorfile.PriceBookProduct;

/** Turns chosen price book products into menu and stock items for the user to confirm. */
public class PriceBookDataImporter {

    private boolean checkDatabase;
    private final Map<String, ScanDataLinkSummary> summaries = new LinkedHashMap<>();

    /** When set, products whose item already exists (by name) are added to that item instead of a new one. */
    public void setCheckDatabase(boolean checkDatabase) {
        this.checkDatabase = checkDatabase;
    }

    /** One summary per product description: a menu item with a unit per size, sold from one stock item. */
    public void createSummaries(List<PriceBookProduct> products) {
        for (PriceBookProduct product : products) {
            String name = product.getDescription() == null ? "Product " + product.getID() : product.getDescription().trim();
            ScanDataLinkSummary summary = summaries.get(name);
            if (summary == null) {
                summary = new ScanDataLinkSummary(findOrCreateItem(name), findOrCreateStockItem(name, product));
                summaries.put(name, summary);
            }
            InventoryItemUnit unit = new InventoryItemUnit();
            unit.setSize(sizeFor(product.getSize()));
            unit.setPortion(InventoryItemPortion.getPortion("Whole"));
            summary.getInventoryItem().addUnit(unit);
            summary.addProduct(unit, product);
        }
    }

    public Collection<ScanDataLinkSummary> getAllSummaries() {
        return summaries.values();
    }

    private InventoryItem findOrCreateItem(String name) {
        if (checkDatabase) {
            InventoryItem existing = Persist.first(InventoryItem.class, Query.select(InventoryItem.class).active(InventoryItem.class)
                    .equals(InventoryItem.Properties.LABEL, name));
            if (existing != null) {
                return existing;
            }
        }
        InventoryItem item = new InventoryItem();
        item.setLabel(name);
        item.setMenuGroup(InventoryGroupQueries.getAnyInventoryGroup());
        item.setCategory(InventoryCategory.getDefaultCategory());
        List<PrinterGroup> printers = PrinterGroup.getPrinterGroups();
        item.setPrinterGroup(printers == null || printers.isEmpty() ? null : printers.get(0));
        return item;
    }

    private StockItem findOrCreateStockItem(String name, PriceBookProduct product) {
        if (checkDatabase) {
            StockItem existing = StockItem.getStockItemForName(name);
            if (existing != null) {
                return existing;
            }
        }
        StockItem item = new StockItem();
        item.setName(name);
        MeasureUnit units = MeasureUnitHelper.getMeasureUnit("units");
        item.setIngredientMeasureUnit(units);
        item.setPurchaseQty(units, Math.max(1, product.getUnitsPerPack()));
        item.setStockGroup(StockGroup.getDefaultStockGroup());
        if (product.getCost() != null) {
            item.setCurrentCost(product.getCost());
        }
        if (product.getBarcode() != null) {
            item.addBarcode(product.getBarcode());
        }
        StockSupplier supplier = StockSupplier.getDefaultSupplier();
        if (supplier != null) {
            item.addSupplier(supplier);
        }
        return item;
    }

    /** The size named like the product's size, else the first size. */
    private static InventoryItemSize sizeFor(String sizeName) {
        List<InventoryItemSize> sizes = InventoryItemSize.getAllSizes();
        for (InventoryItemSize size : sizes) {
            if (size.getLabel() != null && size.getLabel().equalsIgnoreCase(sizeName)) {
                return size;
            }
        }
        return sizes.isEmpty() ? null : sizes.get(0);
    }
}
