package ordermate.database.stock.usage;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;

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

    private StockArea appliedTo;

    public StockTransfer() {
    }

    public StockTransfer(long id) {
        super(id);
    }

    protected void rememberOther() {
        appliedTo = getStockAreaTransferTo();
    }

    /** Moves the stock: out of the usage's area and into the area it is transferred to. */
    protected void apply(StockItem item, StockArea area, double rawQuantity) {
        super.apply(item, area, rawQuantity);
        StockArea to = appliedTo != null && rawQuantity < 0 ? appliedTo : getStockAreaTransferTo();
        StockOnHand.adjust(item, to, rawQuantity);
    }
}
