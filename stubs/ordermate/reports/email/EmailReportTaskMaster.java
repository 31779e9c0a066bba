// STAND-IN: the POS server's report e-mailer. The POS server is not part of this build, so no report is e-mailed:
// every request is refused with the reason, which the caller gets as the failure of its server call.
package ordermate.reports.email;

import ordermate.database.config.report.ReportConfigSchedule;

public class EmailReportTaskMaster {

    private static final EmailReportTaskMaster INSTANCE = new EmailReportTaskMaster();

    public static EmailReportTaskMaster getInstance() {
        return INSTANCE;
    }

    public void emailReport(ReportConfigSchedule schedule) {
        throw new IllegalStateException("Report " + schedule.getReportConfig() + " not e-mailed to " + schedule.getEmail()
                + ": reports are e-mailed by the POS server, which is not connected");
    }
}
