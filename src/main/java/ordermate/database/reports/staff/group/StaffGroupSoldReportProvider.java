package ordermate.database.reports.staff.group;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.staff.StaffGroupSoldReport;
import ordermate.database.searchers.reports.sales.staff.StaffGroupReportSearcher;

/** Printable menu sections sold per staff member. */
public class StaffGroupSoldReportProvider extends SearcherReportProvider<StaffGroupSoldReport> {

    public StaffGroupSoldReportProvider(StaffGroupReportSearcher searcher) {
        super(searcher, "Staff Menu Sections Sold");
        column(StaffGroupSoldReport.Properties.FULLNAME, "Staff", false);
        column(StaffGroupSoldReport.Properties.FORMATTED_LABEL, "Menu Section", false);
        column(StaffGroupSoldReport.Properties.QUANTITY, "Quantity", true);
        column(StaffGroupSoldReport.Properties.TOTAL, "Total", true);
    }
}
