package ordermate.database.reports.stock.usage;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.sql.queries.SelectQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountState;
import ordermate.database.sales.SalesComponent;
import ordermate.database.sales.SalesItemQuantity;
import ordermate.database.sales.SalesLineItem;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.PersistentStockUsage;
import ordermate.database.stock.usage.PreProdConsumeUsage;
import ordermate.database.stock.usage.StockAdjustment;
import ordermate.database.stock.usage.StockWastage;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;

/**
 * How much of each stock item was used between two dates (in an area / stock group): by sales
 * (through the menu items' stock links), wastage, adjustments and pre-production, with the cost.
 */
public class StockUsageReportSearcher {
    private final ObjectSearchFilter<StockGroup> groupFilter = new ObjectSearchFilter<StockGroup>(StockItem.Properties.STOCK_GROUP);
    private final ObjectSearchFilter<StockArea> areaFilter = new ObjectSearchFilter<StockArea>(PersistentStockUsage.Properties.STOCK_AREA);
    private final RangeQuerySearchFilter<Date> dateRangeFilter = new RangeQuerySearchFilter<Date>(PersistentStockUsage.Properties.USAGE_DATE);
    private final ObjectSearchFilter<Boolean> groupedFilter = new ObjectSearchFilter<Boolean>(StockItem.Properties.STOCK_GROUP);

    public ObjectSearchFilter<StockGroup> getGroupFilter() {
        return groupFilter;
    }

    public ObjectSearchFilter<StockArea> getAreaFilter() {
        return areaFilter;
    }

    public RangeQuerySearchFilter<Date> getDateRangeFilter() {
        return dateRangeFilter;
    }

    public ObjectSearchFilter<Boolean> getGroupedFilter() {
        return groupedFilter;
    }

    public boolean isGrouped() {
        return Boolean.TRUE.equals(groupedFilter.getSearchValue());
    }

    private static String id(Object o) {
        return o instanceof PersistentObject && ((PersistentObject) o).getID() != null ? String.valueOf(((PersistentObject) o).getID()) : null;
    }

    /** The usage query; values are ids and formatted dates only. */
    public SelectQuery getQuery() {
        PersistenceMetaData md = PersistenceManager.getPersistenceMetaData();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String from = dateRangeFilter.getStart() == null ? null : day.format(dateRangeFilter.getStart());
        String to = dateRangeFilter.getEnd() == null ? null : day.format(dateRangeFilter.getEnd());
        String area = id(areaFilter.getSearchValue());
        String usage = md.getTable(PersistentStockUsage.class);
        String usageItem = md.getQualifiedColumn(PersistentStockUsage.Properties.STOCK_ITEM);
        StringBuilder usageWhere = new StringBuilder(md.getQualifiedColumn(PersistentStockUsage.Properties.SYSTEM_STATE) + " <> 'DELETED'");
        if (from != null) {
            usageWhere.append(" AND DATE(").append(usage).append(".UsageDate) >= '").append(from).append("'");
        }
        if (to != null) {
            usageWhere.append(" AND DATE(").append(usage).append(".UsageDate) <= '").append(to).append("'");
        }
        if (area != null) {
            usageWhere.append(" AND ").append(md.getQualifiedColumn(PersistentStockUsage.Properties.STOCK_AREA)).append(" = ").append(area);
        }
        String usages = "(SELECT " + usageItem + " AS item, "
                + sumOf(md, usage, StockWastage.class) + " AS wastage, "
                + sumOf(md, usage, StockAdjustment.class) + " AS adjust, "
                + sumOf(md, usage, PreProdConsumeUsage.class) + " AS preprod FROM " + usage + " WHERE " + usageWhere
                + " GROUP BY " + usageItem + ") su";

        String link = md.getTable(StockInventoryUsageLink.class);
        StringBuilder salesWhere = new StringBuilder("a." + md.getPropertyColumn(Account.Properties.ACCOUNT_STATE) + " = '"
                + AccountState.CLOSED.name() + "'");
        if (from != null) {
            salesWhere.append(" AND DATE(q.").append(md.getPropertyColumn(SalesItemQuantity.Properties.CREATION_TIME)).append(") >= '")
                    .append(from).append("'");
        }
        if (to != null) {
            salesWhere.append(" AND DATE(q.").append(md.getPropertyColumn(SalesItemQuantity.Properties.CREATION_TIME)).append(") <= '")
                    .append(to).append("'");
        }
        if (area != null) {
            salesWhere.append(" AND te.").append(md.getPropertyColumn(Terminal.Properties.STOCK_AREA)).append(" = ").append(area);
        }
        String sold = "(SELECT l." + md.getPropertyColumn(StockInventoryUsageLink.Properties.STOCK_ITEM) + " AS item, SUM(q."
                + md.getPropertyColumn(SalesItemQuantity.Properties.QUANTITY) + " * l." + md.getPropertyColumn(StockInventoryUsageLink.Properties.QUANTITY)
                + ") AS sold FROM " + md.getTable(Account.class) + " a JOIN " + md.getTable(SalesLineItem.class) + " li ON li."
                + md.getPropertyColumn(SalesLineItem.Properties.ACCOUNT) + " = a.ID JOIN " + md.getTable(SalesItemQuantity.class) + " q ON q."
                + md.getPropertyColumn(SalesItemQuantity.Properties.SALES_LINE_ITEM) + " = li.ID LEFT JOIN " + md.getTable(Terminal.class)
                + " te ON te.ID = li." + md.getPropertyColumn(SalesLineItem.Properties.ORIGINAL_TERMINAL) + " JOIN "
                + md.getTable(SalesComponent.class) + " c ON c." + md.getPropertyColumn(SalesComponent.Properties.SALES_ITEM) + " = li.ID JOIN "
                + link + " l ON l." + md.getPropertyColumn(StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT) + " = (SELECT MIN(iu.ID) FROM "
                + md.getTable(InventoryItemUnit.class) + " iu WHERE iu." + md.getPropertyColumn(InventoryItemUnit.Properties.ITEM) + " = c."
                + md.getPropertyColumn(SalesComponent.Properties.INVENTORY_ITEM) + ") WHERE " + salesWhere + " GROUP BY l."
                + md.getPropertyColumn(StockInventoryUsageLink.Properties.STOCK_ITEM) + ") ss";

        String group = md.getTable(StockGroup.class);
        SelectQuery q = new SelectQuery(new String[] {"stock_item LEFT JOIN " + group + " ON " + group + ".ID = stock_item.FK_stock_group"
                + " LEFT JOIN " + usages + " ON su.item = stock_item.ID LEFT JOIN " + sold + " ON ss.item = stock_item.ID"});
        String soldQty = "COALESCE(ss.sold, 0)";
        String yield = "(CASE WHEN stock_item." + md.getPropertyColumn(StockItem.Properties.YIELD_QUANTITY) + " > 0 AND stock_item."
                + md.getPropertyColumn(StockItem.Properties.YIELD_QUANTITY) + " < 1 THEN " + soldQty + " * (1 / stock_item."
                + md.getPropertyColumn(StockItem.Properties.YIELD_QUANTITY) + " - 1) ELSE 0 END)";
        String total = "(" + soldQty + " + COALESCE(su.wastage, 0) + COALESCE(su.adjust, 0) + COALESCE(su.preprod, 0) + " + yield + ")";
        q.addSelectValue("stock_item.ID");
        q.addSelectValue("stock_item.system_state");
        q.addSelectValue(group + ".`" + md.getPropertyColumn(StockGroup.Properties.LABEL) + "` AS `Group`");
        q.addSelectValue("stock_item.Name");
        q.addSelectValue(soldQty + " AS ItemSold");
        q.addSelectValue("COALESCE(su.wastage, 0) AS ItemWastage");
        q.addSelectValue("COALESCE(su.adjust, 0) AS ItemAdjust");
        q.addSelectValue("COALESCE(su.preprod, 0) AS ItemPreProd");
        q.addSelectValue(yield + " AS YieldLoss");
        q.addSelectValue(total + " AS ItemUsage");
        q.addSelectValue(total + " * " + StockItem.unitCostSql("stock_item") + " AS UsageCost");
        q.addSelectValue("COALESCE(su.wastage, 0) / NULLIF(" + total + ", 0) * 100 AS WastePercent");
        q.addSelectValue(yield + " / NULLIF(" + total + ", 0) * 100 AS YieldLossPercent");
        q.addWhere("(ss.item IS NOT NULL OR su.item IS NOT NULL)");
        String g = id(groupFilter.getSearchValue());
        if (g != null) {
            q.addWhere("stock_item.FK_stock_group = " + g);
        }
        if (isGrouped()) {
            q.addOrderBy("`Group`");
        }
        q.addOrderBy("stock_item.Name");
        return q;
    }

    private static String sumOf(PersistenceMetaData md, String usage, Class<?> type) {
        return "SUM(CASE WHEN " + usage + ".class_type = '" + md.getDiscriminator(type) + "' THEN " + usage + ".Quantity ELSE 0 END)";
    }
}
