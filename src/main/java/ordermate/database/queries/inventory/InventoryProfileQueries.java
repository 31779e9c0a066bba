package ordermate.database.queries.inventory;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.Literal;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.FinanceUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.stock.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.stock.StockItem;

/** Report queries over the menu of a profile. */
public final class InventoryProfileQueries {

    private InventoryProfileQueries() {
    }

    /** The cost of goods sold report. */
    public static final class Reports {

        private Reports() {
        }

        /**
         * Sales and cost of goods sold per menu unit. Result columns (0-based): 0 item name, 1 unit ID, 2 item
         * state, 3 size, 4 portion, 5 section, 6 price level, 7 quantity sold, 8 cost of goods sold (ex tax),
         * 9 sales, 10 gross profit, 11 gross profit %, 12 sales ex tax. Sales record the item sold, not its size,
         * so an item's sales are counted on its first active unit; the cost of a sold item is its unit's
         * ingredient cost ex tax (the custom cost when set) at today's stock costs.
         */
        public static final class GetSalesAndCOGS {

            private GetSalesAndCOGS() {
            }

            public static ReportQuery getQuery(InventoryProfile profile, InventoryItem item, InventoryGroup group, Date start, Date end,
                    String shifts, String locations, boolean minColumns, boolean wholeTradingDay) {
                return new ReportQuery(getQueryPerItemUnit(profile, item, group, start, end, shifts, locations, false, wholeTradingDay));
            }

            public static SelectQuery getQueryPerItemUnit(InventoryProfile profile, InventoryItem item, InventoryGroup group, Date start,
                    Date end, String shifts, String locations, boolean showUnsold, boolean wholeTradingDay) {
                double exMult = FinanceUtils.getRemoveTaxMultiplier(SystemProperty.getInstance().getBaseTaxRate());
                String unitCost = "IFNULL(inventory_item_unit.custom_stock_cost, (SELECT IFNULL(SUM(l.Quantity"
                        + " * " + StockItem.unitCostSql("si") + " * IF(si.tax_included, " + exMult + ", 1)), 0)"
                        + " FROM stock_inventory_usage_link l JOIN stock_item si ON l.FK_stock_item = si.ID"
                        + " WHERE l.FK_inventory_item_unit = inventory_item_unit.ID))";
                String qty = "IFNULL(sold.qty, 0)";
                String sales = "IFNULL(sold.sales, 0)";
                String salesEx = "IFNULL(sold.sales_ex, 0)";
                String cogs = qty + " * " + unitCost;

                SelectQuery query = SQL.createQuery(new String[] { "inventory_item_unit"
                        + " JOIN inventory_item ON inventory_item_unit.FK_inventory_item = inventory_item.ID"
                        + " JOIN inventory_group ON inventory_item.fk_inventory_group = inventory_group.ID"
                        + " LEFT JOIN inventory_size ON inventory_item_unit.FK_inventory_size = inventory_size.ID"
                        + " LEFT JOIN inventory_portion ON inventory_item_unit.FK_inventory_portion = inventory_portion.ID"
                        + " LEFT JOIN (" + soldPerItem(start, end, shifts, locations, wholeTradingDay) + ") sold"
                        + " ON sold.item = inventory_item.ID AND inventory_item_unit.ID = (SELECT MIN(u.ID) FROM inventory_item_unit u"
                        + " WHERE u.FK_inventory_item = inventory_item.ID AND u.system_state = 'ACTIVE')" });
                query.addSelectValue("inventory_item.Name AS Name");
                query.addSelectValue("inventory_item_unit.ID AS ID");
                query.addSelectValue("inventory_item.system_state AS SystemState");
                query.addSelectValue("IFNULL(inventory_size.Name, '') AS Size");
                query.addSelectValue("IFNULL(inventory_portion.Name, '') AS PortionName");
                query.addSelectValue("inventory_group.Name AS SectionName");
                query.addSelectValue("'' AS PriceLevel");
                query.addSelectValue(qty + " AS QtySold");
                query.addSelectValue(cogs + " AS COGS");
                query.addSelectValue(sales + " AS Sales");
                query.addSelectValue(salesEx + " - " + cogs + " AS GP");
                query.addSelectValue("IF(" + salesEx + " = 0, 0, (" + salesEx + " - " + cogs + ") / (" + salesEx + ") * 100) AS GPPercent");
                query.addSelectValue(salesEx + " AS SalesEx");
                if (profile != null && profile.getID() != null) {
                    query.addWhere("inventory_group.FK_inventory_profile = " + profile.getID());
                }
                if (item != null && item.getID() != null) {
                    query.addWhere("inventory_item.ID = " + item.getID());
                }
                if (group != null && group.getID() != null) {
                    query.addWhere("inventory_item.fk_inventory_group = " + group.getID());
                }
                if (showUnsold) {
                    query.addWhere("(" + SQL.isActive("inventory_item_unit") + " OR sold.qty IS NOT NULL)");
                } else {
                    query.addWhere("sold.qty IS NOT NULL");
                }
                query.addOrderBy("inventory_group.Name");
                query.addOrderBy("inventory_item.Name");
                return query;
            }

            /** Quantity and value sold (closed accounts) per menu item in the period, shifts and sales locations. */
            private static String soldPerItem(Date start, Date end, String shifts, String locations, boolean wholeTradingDay) {
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                StringBuilder sql = new StringBuilder("SELECT sales_component.fk_inventory_item AS item,"
                        + " SUM(sales_item_quantity.quantity) AS qty, SUM(sales_item_quantity.quantity * sales_line_item.price) AS sales,"
                        + " SUM(sales_item_quantity.quantity * sales_line_item.price / (1 + " + SalesSql.taxRate("sales_component") + ")) AS sales_ex"
                        + " FROM sales_component JOIN sales_line_item ON sales_component.fk_sales_item = sales_line_item.ID"
                        + " JOIN sales_item_quantity ON sales_item_quantity.fk_sales_line_item = sales_line_item.ID"
                        + " JOIN sales_account ON sales_line_item.fk_sales_account = sales_account.ID"
                        + " LEFT JOIN finance_shift ON sales_account.fk_finance_shift = finance_shift.ID"
                        + " LEFT JOIN system_trading_day ON sales_account.fk_trading_day = system_trading_day.ID"
                        + " LEFT JOIN config_terminal ON sales_line_item.fk_terminal = config_terminal.ID"
                        + " LEFT JOIN config_sales_location ON config_terminal.fk_sales_location = config_sales_location.ID"
                        + " WHERE sales_account.account_state = 'CLOSED'");
                if (wholeTradingDay) {
                    if (start != null) {
                        sql.append(" AND system_trading_day.date >= '").append(day.format(start)).append('\'');
                    }
                    if (end != null) {
                        sql.append(" AND system_trading_day.date <= '").append(day.format(end)).append('\'');
                    }
                } else {
                    if (start != null) {
                        sql.append(" AND sales_item_quantity.creation_time >= '").append(time.format(start)).append('\'');
                    }
                    if (end != null) {
                        sql.append(" AND sales_item_quantity.creation_time <= '").append(time.format(end)).append('\'');
                    }
                }
                appendNames(sql, "finance_shift.name", shifts);
                appendNames(sql, "config_sales_location.name", locations);
                sql.append(" GROUP BY sales_component.fk_inventory_item");
                return sql.toString();
            }

            /** Restricts {@code column} to the comma separated {@code names} ("Any" or nothing: no restriction). */
            private static void appendNames(StringBuilder sql, String column, String names) {
                if (names == null || names.trim().isEmpty() || names.trim().equalsIgnoreCase("Any")) {
                    return;
                }
                List<String> quoted = new ArrayList<>();
                for (String name : names.split(",")) {
                    if (!name.trim().isEmpty()) {
                        quoted.add(Literal.getAddQuotes(name.trim()).toString());
                    }
                }
                if (!quoted.isEmpty()) {
                    sql.append(" AND ").append(column).append(" IN (").append(String.join(", ", quoted)).append(')');
                }
            }
        }
    }
}
