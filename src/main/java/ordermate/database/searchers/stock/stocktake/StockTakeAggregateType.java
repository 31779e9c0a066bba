package ordermate.database.searchers.stock.stocktake;

/** How stocktake entries are added up for display: not at all, per stock item, or per stock group. */
public enum StockTakeAggregateType {
    None("No Aggregation"), StockItem("By Stock Item"), StockGroup("By Stock Group");

    private final String label;

    StockTakeAggregateType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
