package ordermate.database.reports.staff.item;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.staff.StaffItemSummaryReport;
import ordermate.database.searchers.reports.sales.staff.StaffItemReportSearcher;

/** Printable items sold per staff member. */
public class StaffItemSoldReportProvider extends SearcherReportProvider<StaffItemSummaryReport> {

    public StaffItemSoldReportProvider(StaffItemReportSearcher searcher) {
        super(searcher, "Staff Items Sold");
        column(StaffItemSummaryReport.Properties.FULLNAME, "Staff", false);
        column(StaffItemSummaryReport.Properties.FORMATTED_LABEL, "Item", false);
        column(StaffItemSummaryReport.Properties.SIZE, "Size", false);
        column(StaffItemSummaryReport.Properties.PORTION, "Portion", false);
        column(StaffItemSummaryReport.Properties.QUANTITY, "Quantity", true);
        column(StaffItemSummaryReport.Properties.TOTAL, "Total", true);
    }
}
