package ordermate.database.reports.staff.deletion;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.staff.StaffDeletedItemsReport;
import ordermate.database.searchers.reports.sales.staff.StaffDeletionReportSearcher;

/** Printable items deleted after ordering. */
public class StaffDeletionReportProvider extends SearcherReportProvider<StaffDeletedItemsReport> {

    public StaffDeletionReportProvider(StaffDeletionReportSearcher searcher) {
        super(searcher, "Deleted Items by User");
        column(StaffDeletedItemsReport.Properties.ACCOUNT, "Account", false);
        column(StaffDeletedItemsReport.Properties.FORMATTED_LABEL, "Item", false);
        column(StaffDeletedItemsReport.Properties.ORDERED_TIME, "Ordered", false);
        column(StaffDeletedItemsReport.Properties.ORDERED_USER, "Ordered By", false);
        column(StaffDeletedItemsReport.Properties.DATE_DELETED, "Deleted", false);
        column(StaffDeletedItemsReport.Properties.DELETED_USER, "Deleted By", false);
        column(StaffDeletedItemsReport.Properties.QUANTITY, "Quantity", true);
        column(StaffDeletedItemsReport.Properties.TOTAL, "Total", true);
    }
}
