package ordermate.database.stock.usage;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.stock.StockArea;

public class StockTransfer extends StockUsage {

    public static class Props extends StockUsage.Props {
        @Column("fk_stock_area_transfer_to")
        public Property<StockArea> STOCK_AREA_TRANSFER_TO;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<StockArea> stockAreaTransferTo = new CachedFKReference<>(StockArea.class);

    public StockArea getStockAreaTransferTo() {
        return stockAreaTransferTo.resolve();
    }

    public void setStockAreaTransferTo(StockArea stockAreaTransferTo) {
        this.stockAreaTransferTo.set(stockAreaTransferTo);
        markChanged();
    }

    public StockTransfer() {
    }

    public StockTransfer(long id) {
        load(id);
    }

    protected void copyFrom(StockUsage stored) {
        super.copyFrom(stored);
        setStockAreaTransferTo(((StockTransfer) stored).getStockAreaTransferTo());
    }

    /** The moved stock goes into the area it is transferred to. */
    protected StockArea getTargetArea() {
        return getStockAreaTransferTo();
    }

    /** The moved item and quantity and the areas, e.g. "Flour - 5 kg from Cellar to Bar". */
    @Override
    public String toString() {
        return getStockItem() + " - " + getQuantityUsed() + " from " + getStockArea() + " to " + getStockAreaTransferTo();
    }
}
