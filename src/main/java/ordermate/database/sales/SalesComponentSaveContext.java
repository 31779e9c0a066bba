package ordermate.database.sales;

import au.com.ordermate.units.SalesQuantity;
import ordermate.database.stock.StockArea;

/** Where stock for a component comes from and the quantities before and after the save. */
public class SalesComponentSaveContext {

    private final StockArea stockArea;
    private final SalesQuantity oldQuantity;
    private final SalesQuantity newQuantity;

    public SalesComponentSaveContext(StockArea stockArea, SalesQuantity oldQuantity, SalesQuantity newQuantity) {
        this.stockArea = stockArea;
        this.oldQuantity = oldQuantity;
        this.newQuantity = newQuantity;
    }

    public StockArea getStockArea() { return stockArea; }
    public SalesQuantity getOldQuantity() { return oldQuantity; }
    public SalesQuantity getNewQuantity() { return newQuantity; }
}
