package ordermate.database.reports.timesheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.reports.TableReportProvider;
import ordermate.database.searchers.reports.timesheet.FinanceTimesheetSearcher;

/** Every timesheet found, ordered (grouped) by user, department or day. */
public class TimesheetsDetailReportProvider extends TableReportProvider {

    /** What the timesheets are grouped by. */
    public enum Grouping {
        User("User"), Department("Department"), Day("Day");

        private final String label;

        Grouping(String label) {
            this.label = label;
        }

        String key(FinanceTimesheet t) {
            return this == User ? TimesheetRows.user(t) : this == Department ? TimesheetRows.department(t) : TimesheetRows.day(t);
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private final FinanceTimesheetSearcher searcher;
    private Grouping grouping = Grouping.User;

    public TimesheetsDetailReportProvider(FinanceTimesheetSearcher searcher) {
        this.searcher = searcher;
    }

    public void setGrouping(Grouping grouping) {
        this.grouping = grouping == null ? Grouping.User : grouping;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<FinanceTimesheet> sheets = new ArrayList<FinanceTimesheet>(searcher.search());
        sheets.sort(Comparator.comparing((FinanceTimesheet t) -> grouping.key(t)).thenComparing(TimesheetRows::day));
        List<Object[]> rows = new ArrayList<Object[]>();
        for (FinanceTimesheet t : sheets) {
            rows.add(new Object[] {grouping.key(t), TimesheetRows.user(t), TimesheetRows.department(t), TimesheetRows.day(t),
                TimesheetRows.time(t.getReportingTimeIn()), TimesheetRows.time(t.getReportingTimeOut()), TimesheetRows.hours(t),
                TimesheetRows.pay(t)});
        }
        return print("Timesheets by " + grouping, "", Arrays.asList(grouping.toString(), "User", "Department", "Day", "In", "Out",
                "Hours", "Pay"), rows);
    }
}
