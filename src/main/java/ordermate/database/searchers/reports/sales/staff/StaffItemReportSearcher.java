package ordermate.database.searchers.reports.sales.staff;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.staff.StaffItemSummaryReport;

/** Menu items sold per staff member. */
public class StaffItemReportSearcher extends AbstractStaffSoldReportSearcher<StaffItemSummaryReport> {
    private final ObjectSearchFilter<InventoryItem> itemSearchFilter = new ObjectSearchFilter<InventoryItem>(InventoryItemUnit.Properties.ITEM);

    public StaffItemReportSearcher() {
        super(StaffItemSummaryReport.class);
    }

    public ObjectSearchFilter<InventoryItem> getItemSearchFilter() {
        return itemSearchFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(SalesSql.QTY_USER_NAME + " AS fullname", SalesSql.ITEM_NAME + " AS formatted_label",
                SalesSql.SIZE_NAME + " AS `size`", SalesSql.PORTION_NAME + " AS `portion`",
                "SUM(" + SalesSql.QTY + ") AS quantity", "SUM(" + SalesSql.VALUE + ") AS total");
        restrict(q, SalesSql.QTY_TIME).eq(SalesSql.ITEM_ID, value(itemSearchFilter));
        return q.groupBy(SalesSql.QTY_USER_ID, SalesSql.ITEM_UNIT_ID).orderBy("fullname", "formatted_label");
    }
}
