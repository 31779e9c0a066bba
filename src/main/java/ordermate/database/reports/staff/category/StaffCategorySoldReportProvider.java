package ordermate.database.reports.staff.category;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.staff.StaffCategorySoldReport;
import ordermate.database.searchers.reports.sales.staff.StaffCategoryReportSearcher;

/** Printable menu categories sold per staff member. */
public class StaffCategorySoldReportProvider extends SearcherReportProvider<StaffCategorySoldReport> {

    public StaffCategorySoldReportProvider(StaffCategoryReportSearcher searcher) {
        super(searcher, "Staff Categories Sold");
        column(StaffCategorySoldReport.Properties.FULLNAME, "Staff", false);
        column(StaffCategorySoldReport.Properties.FORMATTED_LABEL, "Category", false);
        column(StaffCategorySoldReport.Properties.QUANTITY, "Quantity", true);
        column(StaffCategorySoldReport.Properties.TOTAL, "Total", true);
    }
}
