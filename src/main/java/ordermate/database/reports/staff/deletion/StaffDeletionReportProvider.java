package ordermate.database.reports.staff.deletion;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.staff.StaffDeletedItemsReport;
import ordermate.database.searchers.reports.sales.staff.StaffDeletionReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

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

    /** The table chose another period (null: a free date range); the report is titled for it. */
    public void gotPeriod(PeriodReportAdapter newPeriod) {
        setReportTitle(newPeriod == null ? "Deleted Items by User" : newPeriod.getTitle() + " Deleted Items by User");
    }
}
