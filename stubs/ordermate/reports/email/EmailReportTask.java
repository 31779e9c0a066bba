// STAND-IN: the POS server's report scheduler, which e-mails the scheduled reports. The POS server is not part of
// this build, so nothing is scheduled here: the stored schedules wait for it, and rescheduling only logs that.
package ordermate.reports.email;

import ordermate.OrderMate;

public class EmailReportTask {

    public static void scheduleAllReports() {
        OrderMate.LOG.info("Report schedules stored; they are sent by the POS server, which is not connected");
    }
}
