package ordermate.database.reports.staff.combo;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.sales.staff.StaffComboSoldReport;
import ordermate.database.searchers.reports.sales.staff.StaffComboReportSearcher;

/** Printable combos sold per staff member. */
public class StaffComboSoldReportProvider extends SearcherReportProvider<StaffComboSoldReport> {

    public StaffComboSoldReportProvider(StaffComboReportSearcher searcher) {
        super(searcher, "Staff Combos Sold");
        column(StaffComboSoldReport.Properties.FULLNAME, "Staff", false);
        column(StaffComboSoldReport.Properties.FORMATTED_LABEL, "Combo", false);
        column(StaffComboSoldReport.Properties.QUANTITY, "Quantity", true);
        column(StaffComboSoldReport.Properties.TOTAL, "Total", true);
    }
}
