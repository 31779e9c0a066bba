package ordermate.database.reports.stock.adjustment;

import ordermate.database.stock.StockItem;
import ordermate.internationalization.Internationalization;

/** Columns of the stock adjustment list: the select expressions and their headings. */
public final class StockAdjustmentReportQuery {
    public static final String[] dbColumns = {"stock_item.Name", "-stock_usage.Quantity", "stock_usage.UsageDate", "UserName",
        "UsageValue"};
    public static final String[] displayColumns = {"Stock Item", "Quantity", "Date", "User",
        "Value (Inc " + Internationalization.getLiteralFor("GST") + ")"};

    private StockAdjustmentReportQuery() {
    }

    /** Every column the list reads, with the user name expression given. */
    public static String[] selectValues(String userName) {
        return new String[] {"stock_usage.ID", "stock_item.Name", "-stock_usage.Quantity", "stock_usage.UsageDate", userName,
            "stock_usage.CreationDate", "stock_item.fk_display_measure_unit_container",
            "(-stock_usage.Quantity * " + StockItem.unitCostSql("stock_item") + ") AS UsageValue"};
    }
}
