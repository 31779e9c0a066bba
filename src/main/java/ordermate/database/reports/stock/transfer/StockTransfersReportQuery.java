package ordermate.database.reports.stock.transfer;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import ordermate.internationalization.Internationalization;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.database.stock.StockItem;

/** Columns of the stock transfer list: the select expressions and their headings. */
public final class StockTransfersReportQuery {
    public static final String[] dbColumns = {"stock_item.Name", "stock_usage.Quantity", "AreaFrom", "AreaTo",
        "stock_usage.UsageDate", "UserName", "UsageValue"};
    public static final String[] displayColumns = {"Stock Item", "Quantity", "From", "To", "Date", "User",
        "Value (Inc " + Internationalization.getLiteralFor("GST") + ")"};

    private StockTransfersReportQuery() {
    }

    /** Every column the list reads, with the user name expression given. */
    public static String[] selectValues(String userName) {
        PersistenceMetaData md = PersistenceManager.getPersistenceMetaData();
        String area = md.getTable(StockArea.class);
        String label = md.getPropertyColumn(StockArea.Properties.LABEL);
        return new String[] {"stock_usage.ID", "stock_item.Name", "stock_usage.Quantity",
            "(SELECT a.`" + label + "` FROM " + area + " a WHERE a.ID = " + md.getQualifiedColumn(StockTransfer.Properties.STOCK_AREA)
                + ") AS AreaFrom",
            "(SELECT a.`" + label + "` FROM " + area + " a WHERE a.ID = "
                + md.getQualifiedColumn(StockTransfer.Properties.STOCK_AREA_TRANSFER_TO) + ") AS AreaTo",
            "stock_usage.UsageDate", userName, "stock_usage.CreationDate", "stock_item.fk_display_measure_unit_container",
            "(stock_usage.Quantity * " + StockItem.unitCostSql("stock_item") + ") AS UsageValue"};
    }
}
