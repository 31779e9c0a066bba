package ordermate.database.searchers.reports.sales.staff;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryItem;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.staff.StaffGroupSoldReport;

/** Menu sections sold per staff member. */
public class StaffGroupReportSearcher extends AbstractStaffSoldReportSearcher<StaffGroupSoldReport> {
    private final MultiOptionSearchFilter groupFilter = new MultiOptionSearchFilter(InventoryItem.Properties.MENU_GROUP);

    public StaffGroupReportSearcher() {
        super(StaffGroupSoldReport.class);
    }

    public MultiOptionSearchFilter getGroupFilter() {
        return groupFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(SalesSql.QTY_USER_NAME + " AS fullname", SalesSql.SECTION_NAME + " AS formatted_label",
                "SUM(" + SalesSql.QTY + ") AS quantity", "SUM(" + SalesSql.VALUE + ") AS total");
        restrict(q, SalesSql.QTY_TIME).in(SalesSql.SECTION_ID, options(groupFilter));
        return q.groupBy(SalesSql.QTY_USER_ID, SalesSql.SECTION_ID).orderBy("fullname", "formatted_label");
    }
}
