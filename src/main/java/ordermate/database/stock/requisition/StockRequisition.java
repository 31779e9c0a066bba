package ordermate.database.stock.requisition;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.stock.StockItem;

@Table("stock_requisition")
public class StockRequisition extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("FK_stock_requisition_order")
        public Property<StockRequisitionOrder> REQUISITION_ORDER;
        @Column("FK_stock_item")
        public Property<StockItem> STOCK_ITEM;
        @Column("Quantity")
        public Property<Double> RAW_QUANTITY;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockRequisitionOrder> requisitionOrder = new CachedFKReference<>(StockRequisitionOrder.class);
    private final CachedFKReference<StockItem> stockItem = new CachedFKReference<>(StockItem.class);
    private double rawQuantity;

    public StockRequisitionOrder getRequisitionOrder() {
        return requisitionOrder.resolve();
    }

    public void setRequisitionOrder(StockRequisitionOrder requisitionOrder) {
        this.requisitionOrder.set(requisitionOrder);
        markChanged();
    }

    public StockItem getStockItem() {
        return stockItem.resolve();
    }

    public void setStockItem(StockItem stockItem) {
        this.stockItem.set(stockItem);
        markChanged();
    }

    public double getRawQuantity() {
        return rawQuantity;
    }

    public void setRawQuantity(double rawQuantity) {
        this.rawQuantity = rawQuantity;
        markChanged();
    }
}
