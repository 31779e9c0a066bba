package ordermate.database.stock;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("stock_item_suppliers")
public class StockItemSupplier extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("FK_stock_supplier")
        public Property<StockSupplier> STOCK_SUPPLIER;
        @Column("ProductCode")
        public Property<String> PRODUCT_CODE;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private final CachedFKReference<StockSupplier> stockSupplier = new CachedFKReference<>(StockSupplier.class);
    private String productCode;

    public StockItem getStockItem() {
        return stockItem.resolve();
    }

    public void setStockItem(StockItem stockItem) {
        this.stockItem.set(stockItem);
        markChanged();
    }

    public StockSupplier getStockSupplier() {
        return stockSupplier.resolve();
    }

    public void setStockSupplier(StockSupplier stockSupplier) {
        this.stockSupplier.set(stockSupplier);
        markChanged();
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
        markChanged();
    }
}
