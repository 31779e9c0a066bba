package ordermate.database.reports.timesheet;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.reports.TableReportProvider;
import ordermate.database.searchers.reports.timesheet.FinanceTimesheetSearcher;

/** Hours and pay per user and department. */
public class TimesheetsSummaryReportProvider extends TableReportProvider {
    private final FinanceTimesheetSearcher searcher;

    public TimesheetsSummaryReportProvider(FinanceTimesheetSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        Map<String, Object[]> rows = new TreeMap<String, Object[]>();
        for (Object o : searcher.search()) {
            FinanceTimesheet t = (FinanceTimesheet) o;
            String key = TimesheetRows.user(t) + "|" + TimesheetRows.department(t);
            Object[] row = rows.get(key);
            if (row == null) {
                row = new Object[] {TimesheetRows.user(t), TimesheetRows.department(t), 0, 0d, 0d};
                rows.put(key, row);
            }
            int n = row.length;
            row[n - 3] = ((Number) row[n - 3]).intValue() + 1;
            row[n - 2] = (Double) row[n - 2] + TimesheetRows.hours(t);
            row[n - 1] = (Double) row[n - 1] + TimesheetRows.pay(t);
        }
        return print("Timesheet Summary", "", Arrays.asList("User", "Department", "Shifts", "Hours", "Pay"), rows.values());
    }
}
