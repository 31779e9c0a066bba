package ordermate.database.reports.stock.usage;

/** Columns of the stock usage report: select names and headings. */
public final class StockUsageReportQuery {
    public static final String DISPLAYLABEL_COST = "Usage Cost";
    public static final String[] dbColumns = {"Group", "stock_item.Name", "ItemSold", "ItemWastage", "ItemAdjust", "ItemPreProd",
        "YieldLoss", "ItemUsage", "UsageCost", "WastePercent", "YieldLossPercent"};
    public static final String[] displayColumns = {"Group", "Stock Item", "Sold", "Wastage", "Adjustments", "Pre Production",
        "Yield Loss", "Total Usage", DISPLAYLABEL_COST, "Waste %", "Yield Loss %"};

    private StockUsageReportQuery() {
    }
}
