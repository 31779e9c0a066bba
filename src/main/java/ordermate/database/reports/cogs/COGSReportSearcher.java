package ordermate.database.reports.cogs;

import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.ItemSearcher;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Cost of goods sold per menu item (ex tax sales, stock cost at current cost, gross profit), in
 * a profile / menu section; optionally with the items not sold at all.
 */
public class COGSReportSearcher extends ItemSearcher<COGSReport> {
    private boolean showUnsold;
    private boolean grouped;

    public COGSReportSearcher() {
        super(COGSReport.class);
    }

    public void setShowUnsold(boolean showUnsold) {
        this.showUnsold = showUnsold;
    }

    void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    /** Drops an "Any" choice of the shift and sales location combos (no filter). */
    public void initWebFilter() {
        if ("Any".equals(getShiftFilter().getSearchValue())) {
            getShiftFilter().clearSearch();
        }
        if ("Any".equals(getSalesLocationFilter().getSearchValue())) {
            getSalesLocationFilter().clearSearch();
        }
    }

    @Override
    protected ReportQuery createQuery() {
        String name = grouped ? "CONCAT_WS(' - ', " + SalesSql.SECTION_NAME + ", " + SalesSql.ITEM_NAME + ")" : SalesSql.ITEM_NAME;
        ReportQuery q = SalesSql.units().select("ii.ID AS item", name + " AS item_name", "SUM(" + SalesSql.QTY + ") AS quantity_sold",
                "SUM(" + SalesSql.VALUE_EX + ") AS sales", "SUM(" + SalesSql.COST + ") AS cost");
        restrictItems(q);
        return q.groupBy("ii.ID").orderBy("item_name");
    }

    @Override
    public List<COGSReport> search() {
        List<COGSReport> rows = new ArrayList<COGSReport>();
        Set<Long> sold = new HashSet<Long>();
        for (Object[] r : createQuery().rows()) {
            sold.add(((Number) r[0]).longValue());
            rows.add(row((String) r[1], number(r[2]), number(r[3]), number(r[4])));
        }
        if (showUnsold) {
            ReportQuery items = new ReportQuery().select("ii.ID", "CONCAT_WS(' - ', " + (grouped ? c("ig", InventoryGroup.Properties.LABEL) : "NULL")
                    + ", " + c("ii", InventoryItem.Properties.LABEL) + ")")
                    .from(t(InventoryItem.class) + " ii")
                    .from("LEFT JOIN " + t(InventoryGroup.class) + " ig ON ig.ID = " + c("ii", InventoryItem.Properties.MENU_GROUP))
                    .where(c("ii", InventoryItem.Properties.SYSTEM_STATE) + " = ?", "ACTIVE")
                    .eq(c("ig", InventoryGroup.Properties.PROFILE), value(getProfileFilter()))
                    .in(c("ii", InventoryItem.Properties.MENU_GROUP), options(getGroupFilter()));
            for (Object[] r : items.orderBy("2").rows()) {
                if (!sold.contains(((Number) r[0]).longValue())) {
                    rows.add(row((String) r[1], 0, 0, 0));
                }
            }
        }
        return rows;
    }

    private static double number(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    private static COGSReport row(String name, double qty, double sales, double cost) {
        COGSReport r = new COGSReport();
        r.setItemName(name);
        r.setQuantitySold(qty);
        r.setSales(new Price(sales, Price.DEFAULT_ROUND_AMOUNT));
        r.setCost(new Price(cost, Price.DEFAULT_ROUND_AMOUNT));
        r.setGrossProfit(new Price(sales - cost, Price.DEFAULT_ROUND_AMOUNT));
        r.setGpPercentage(sales == 0 ? null : (sales - cost) / sales);
        return r;
    }
}
