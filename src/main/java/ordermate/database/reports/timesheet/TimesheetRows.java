package ordermate.database.reports.timesheet;

import java.text.SimpleDateFormat;
import java.util.Date;

import ordermate.database.finance.timesheet.FinanceTimesheet;

/** Values of a timesheet as the timesheet reports print them. */
final class TimesheetRows {
    private TimesheetRows() {
    }

    static String user(FinanceTimesheet t) {
        return t.getUser() == null ? "" : t.getUser().toString();
    }

    static String department(FinanceTimesheet t) {
        return t.getDepartment() == null ? "" : t.getDepartment().toString();
    }

    static String day(FinanceTimesheet t) {
        Date in = t.getReportingTimeIn();
        return in == null ? "" : new SimpleDateFormat("yyyy-MM-dd EEE").format(in);
    }

    static String time(Date d) {
        return d == null ? "" : new SimpleDateFormat("HH:mm").format(d);
    }

    static double hours(FinanceTimesheet t) {
        return Math.round(t.getTotalMillis() / 36000.0) / 100.0;
    }

    static double pay(FinanceTimesheet t) {
        return t.getTotalPay() == null ? 0 : t.getTotalPay().doubleValue();
    }
}
