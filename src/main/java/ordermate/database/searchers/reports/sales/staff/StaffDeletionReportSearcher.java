package ordermate.database.searchers.reports.sales.staff;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.staff.StaffDeletedItemsReport;
import ordermate.database.sales.SalesItemQuantity;

/** Items deleted from accounts after ordering, with who ordered and who deleted them. */
public class StaffDeletionReportSearcher extends AbstractStaffSoldReportSearcher<StaffDeletedItemsReport> {
    /** When the line was ordered: its own ordered (positive) quantity row; the deleted row is the taking off. */
    private static final String ORDERED_TIME = "(SELECT MIN(" + c("oq", SalesItemQuantity.Properties.CREATION_TIME) + ") FROM "
            + t(SalesItemQuantity.class) + " oq WHERE " + c("oq", SalesItemQuantity.Properties.SALES_LINE_ITEM) + " = li.ID AND "
            + c("oq", SalesItemQuantity.Properties.QUANTITY) + " > 0)";
    private final ObjectSearchFilter<InventoryItem> itemSearchFilter = new ObjectSearchFilter<InventoryItem>(InventoryItemUnit.Properties.ITEM);

    public StaffDeletionReportSearcher() {
        super(StaffDeletedItemsReport.class);
    }

    public ObjectSearchFilter<InventoryItem> getItemSearchFilter() {
        return itemSearchFilter;
    }

    @Override
    protected String userColumn() {
        return SalesSql.DELETED_USER_ID;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.deletedUnits().select(SalesSql.DELETED_USER_NAME + " AS fullname",
                SalesSql.ITEM_NAME + " AS formatted_label", SalesSql.ACCOUNT_LABEL + " AS account",
                ORDERED_TIME + " AS ordered_time", SalesSql.QTY_USER_NAME + " AS ordered_user",
                SalesSql.DELETED_TIME + " AS date_deleted", SalesSql.DELETED_USER_NAME + " AS deleted_user",
                SalesSql.SIZE_NAME + " AS `size`", SalesSql.PORTION_NAME + " AS `portion`",
                SalesSql.DELETED_QTY + " AS quantity", SalesSql.DELETED_VALUE + " AS total");
        restrict(q, SalesSql.DELETED_TIME).eq(SalesSql.ITEM_ID, value(itemSearchFilter));
        return q.orderBy("date_deleted");
    }
}
