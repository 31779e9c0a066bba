package ordermate.database.stock.usage;

public class StockWastage extends StockUsage {

    public static class Props extends StockUsage.Props {
    }

    public static final Props Properties = new Props();

    public StockWastage() {
    }

    public StockWastage(long id) {
        load(id);
    }

    /** The wasted item and quantity, e.g. "Flour - 2 kg". */
    @Override
    public String toString() {
        return getStockItem() + " - " + getQuantityUsed();
    }
}
