package ordermate.integration.invoicing;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockItemSupplier;
import ordermate.database.stock.StockSupplier;

/**
 * Finds the site's supplier and stock items for the lines of an incoming invoice. A supplier is
 * matched by name; an item by the supplier's product code, then by barcode, then by name. When
 * several items match, or none does, the subclass asks (e.g. the user); null means "not matched".
 */
public abstract class ExternalInvoiceResolver {

    protected abstract StockItem doDuplicateItems(StockItem prototype, List<StockItem> items);

    protected abstract StockItem doMatchItem(StockItem prototype);

    protected abstract StockSupplier doMissingSupplier(StockSupplier prototype);

    public StockSupplier resolveSupplier(StockSupplier prototype) {
        for (StockSupplier s : StockSupplier.getSuppliers()) {
            if (s.getLabel() != null && s.getLabel().equalsIgnoreCase(prototype.getLabel())) {
                return s;
            }
        }
        return doMissingSupplier(prototype);
    }

    /** The stock item for a line: productCode and barcode may be null; prototype carries the line's description. */
    public StockItem resolveItem(StockSupplier supplier, String productCode, String barcode, StockItem prototype) {
        List<StockItem> found = new ArrayList<StockItem>();
        if (productCode != null && !productCode.isEmpty()) {
            for (StockItemSupplier link : PersistenceManager.getObjectList(StockItemSupplier.class,
                    Query.select(StockItemSupplier.class).equals(StockItemSupplier.Properties.STOCK_SUPPLIER, supplier)
                            .equals(StockItemSupplier.Properties.PRODUCT_CODE, productCode).toString())) {
                addActive(found, link.getStockItem());
            }
        }
        if (found.isEmpty() && barcode != null && !barcode.isEmpty()) {
            Object[][] rows = PersistenceManager.getPersistenceDelegate().executeQuery(
                    "SELECT FK_stock_item FROM stock_item_barcode WHERE barcode = ?", new Object[] { barcode });
            for (Object[] row : rows) {
                addActive(found, PersistenceManager.getByID(((Number) row[0]).longValue(), StockItem.class));
            }
        }
        if (found.isEmpty() && prototype.getLabel() != null) {
            addActive(found, StockItem.getStockItemForName(prototype.getLabel()));
        }
        if (found.size() == 1) {
            return found.get(0);
        }
        return found.isEmpty() ? doMatchItem(prototype) : doDuplicateItems(prototype, found);
    }

    private static void addActive(List<StockItem> found, StockItem item) {
        if (item != null && "ACTIVE".equals(item.getSystemState()) && !found.contains(item)) {
            found.add(item);
        }
    }
}
