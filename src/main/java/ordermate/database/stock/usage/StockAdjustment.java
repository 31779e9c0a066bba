package ordermate.database.stock.usage;

import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PropertiedObject.Property;
import ordermate.database.config.Quantity;

public class StockAdjustment extends StockUsage {

    public static class Props extends StockUsage.Props {
        @NotPersisted
        public Property<Quantity> ADJUST_QTY;
    }

    public static final Props Properties = new Props();

    public StockAdjustment() {
    }

    public StockAdjustment(long id) {
        load(id);
    }

    /** The quantity the adjustment adds to stock on hand (negative takes away): its usage negated. */
    public Quantity getAdjustQty() {
        return getQuantityUsed().multiply(-1);
    }

    public void setAdjustQty(Quantity quantity) {
        setQuantityUsed(quantity == null ? null : quantity.multiply(-1));
    }

    /** The adjusted item and quantity, e.g. "Flour - 5 kg". */
    @Override
    public String toString() {
        return getStockItem() + " - " + getAdjustQty();
    }
}
