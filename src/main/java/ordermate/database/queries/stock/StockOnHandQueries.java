package ordermate.database.queries.stock;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.FinanceUtils;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;

/** Stock on hand report queries. */
public final class StockOnHandQueries {

    private StockOnHandQueries() {
    }

    /** The stock on hand report. */
    public static final class Reports {

        public static final String DISPLAYLABEL_TOTAL_INC = "Total Inc";
        public static final String DISPLAYLABEL_TOTAL_EX = "Total Ex";

        /**
         * Result columns, counted from 0 as the table reads them: 0 stock group ID, 1 item ID, 2 item name, 3 display unit
         * container, 4 raw quantity, 5 quantity, 6/7 value including tax, 8/9 value excluding tax, 10 stock group name.
         */
        public static final String[] DISPLAY_COLUMNS = { "Group", "Item", "Qty On Hand", "Avg Cost Inc", DISPLAYLABEL_TOTAL_INC,
                "Avg Cost Ex", DISPLAYLABEL_TOTAL_EX };
        public static final int[] COLUMNS_TO_SHOW = { 10, 2, 5, 6, 7, 8, 9 };

        private Reports() {
        }

        /** Stock on hand per active item: quantity and its value at the item's current cost. */
        public static final class GetStockOnHandDetail {

            private GetStockOnHandDetail() {
            }

            /**
             * The detail query, narrowed to {@code groups} and {@code area} when given; {@code grouped} orders the
             * rows by stock group first.
             */
            public static ReportQuery getQuery(List<StockGroup> groups, StockArea area, Boolean grouped) {
                double taxMult = FinanceUtils.getRemoveTaxMultiplier(SystemProperty.getInstance().getBaseTaxRate());
                String unitCost = StockItem.unitCostSql("stock_item");
                String unitCostEx = "IF(stock_item.tax_included, " + unitCost + " * " + taxMult + ", " + unitCost + ")";
                String unitCostInc = "IF(stock_item.tax_included, " + unitCost + ", " + unitCost + " / " + taxMult + ")";
                SelectQuery query = SQL.createQuery(new String[] { "stock_item JOIN stock_group ON stock_item.FK_stock_group = stock_group.ID"
                        + " LEFT JOIN stock_on_hand ON stock_on_hand.FK_stock_item = stock_item.ID AND " + SQL.isActive("stock_on_hand")
                        + (area != null && area.getID() != null ? " AND stock_on_hand.FK_stock_area = " + area.getID() : "") });
                query.addSelectValue("stock_group.ID AS GroupID");
                query.addSelectValue("stock_item.ID");
                query.addSelectValue("stock_item.Name");
                query.addSelectValue("stock_item.fk_display_measure_unit_container");
                query.addSelectValue("IFNULL(SUM(stock_on_hand.Quantity), 0) AS RawQuantity");
                query.addSelectValue("IFNULL(SUM(stock_on_hand.Quantity), 0) AS Quantity");
                query.addSelectValue("IFNULL(SUM(stock_on_hand.Quantity), 0) * " + unitCostInc + " AS AvgCostInc");
                query.addSelectValue("IFNULL(SUM(stock_on_hand.Quantity), 0) * " + unitCostInc + " AS TotalInc");
                query.addSelectValue("IFNULL(SUM(stock_on_hand.Quantity), 0) * " + unitCostEx + " AS AvgCostEx");
                query.addSelectValue("IFNULL(SUM(stock_on_hand.Quantity), 0) * " + unitCostEx + " AS TotalEx");
                query.addSelectValue("stock_group.Name");
                query.addWhere(SQL.isActive("stock_item"));
                if (groups != null && !groups.isEmpty()) {
                    List<String> ids = new ArrayList<>();
                    for (StockGroup group : groups) {
                        ids.add(String.valueOf(group.getID()));
                    }
                    query.addWhere("stock_item.FK_stock_group IN (" + String.join(", ", ids) + ")");
                }
                query.addGroupBy("stock_item.ID");
                if (Boolean.TRUE.equals(grouped)) {
                    query.addOrderBy("stock_group.Name");
                }
                query.addOrderBy("stock_item.Name");
                return new ReportQuery(query);
            }
        }
    }
}
