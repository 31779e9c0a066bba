package ordermate.database.searchers.reports.sales.staff;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryItem;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.staff.StaffCategorySoldReport;

/** Menu categories sold per staff member. */
public class StaffCategoryReportSearcher extends AbstractStaffSoldReportSearcher<StaffCategorySoldReport> {
    private final MultiOptionSearchFilter categoryFilter = new MultiOptionSearchFilter(InventoryItem.Properties.CATEGORY);

    public StaffCategoryReportSearcher() {
        super(StaffCategorySoldReport.class);
    }

    public MultiOptionSearchFilter getCategoryFilter() {
        return categoryFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(SalesSql.QTY_USER_NAME + " AS fullname", SalesSql.CATEGORY_NAME + " AS formatted_label",
                "SUM(" + SalesSql.QTY + ") AS quantity", "SUM(" + SalesSql.VALUE + ") AS total");
        restrict(q, SalesSql.QTY_TIME).in(SalesSql.CATEGORY_ID, options(categoryFilter));
        return q.groupBy(SalesSql.QTY_USER_ID, SalesSql.CATEGORY_ID).orderBy("fullname", "formatted_label");
    }
}
