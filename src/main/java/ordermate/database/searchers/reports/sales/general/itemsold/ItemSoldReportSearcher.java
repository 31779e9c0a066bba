package ordermate.database.searchers.reports.sales.general.itemsold;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.sales.itemfilter.TimeSearchFilter;
import ordermate.database.searchers.reports.ItemSearcher;

/**
 * Quantity, value and cost of each menu item unit sold; with "group by price" items sold at
 * different prices are listed separately.
 */
public class ItemSoldReportSearcher extends ItemSearcher<ItemSoldReport> {
    private boolean groupItemsByPrice;

    public ItemSoldReportSearcher() {
        super(ItemSoldReport.class);
    }

    public TimeSearchFilter getSalesTimeRangeFilter() {
        return getTimeFilter();
    }

    public void setGroupItemsByPrice(boolean groupItemsByPrice) {
        this.groupItemsByPrice = groupItemsByPrice;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(SalesSql.SALES_LOCATION_NAME + " AS business_location",
                SalesSql.SECTION_NAME + " AS menu_section", SalesSql.CATEGORY_NAME + " AS inventory_category",
                SalesSql.ITEM_NAME + " AS inventory_item_name", SalesSql.SIZE_NAME + " AS inventory_size_name",
                SalesSql.PORTION_NAME + " AS inventory_portion_name", "SUM(" + SalesSql.QTY + ") AS quantity_sold",
                "SUM(" + SalesSql.VALUE + ") / NULLIF(SUM(" + SalesSql.QTY + "), 0) AS unit_price",
                "SUM(" + SalesSql.VALUE + ") AS sales_value_raw", "SUM(" + SalesSql.LOYALTY_QTY + ") AS loyalty_redeemed",
                "SUM(" + SalesSql.COST + ") AS total_cogs",
                "SUM(" + SalesSql.COST + ") / NULLIF(SUM(" + SalesSql.VALUE_EX + "), 0) AS total_cogs_percentage");
        restrictItems(q);
        q.groupBy(SalesSql.SALES_LOCATION_ID, SalesSql.ITEM_UNIT_ID);
        if (groupItemsByPrice) {
            q.groupBy(SalesSql.UNIT_PRICE);
        }
        return q.orderBy("menu_section", "inventory_item_name", "inventory_size_name");
    }
}
