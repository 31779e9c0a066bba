package ordermate.scheduler;

import java.io.Serializable;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.OrderMate;
import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.config.report.ReportConfigScheduleHelper.ReportScheduleOptions;
import ordermate.services.misc.CallMethod;
import ordermate.services.misc.CallMethodOnClassExecutable;

/**
 * Sends the report schedules set to go out "when the task completes" (@autosend) once that task
 * has completed. A schedule belongs to a task when its report's type names the report maker
 * (e.g. "Reconciliation" for ReconciliationReportMaker). The emailing is done by the POS server's
 * report emailer; when the call fails the schedule is logged as not sent.
 */
public class AutoSender {

    private static final String EMAILER = "ordermate.reports.email.EmailReportTaskMaster";
    private static final AutoSender INSTANCE = new AutoSender();

    public static AutoSender getInstance() {
        return INSTANCE;
    }

    public void emailReport(Class<?> reportMaker) {
        String type = reportMaker.getSimpleName().replace("ReportMaker", "");
        List<ReportConfigSchedule> schedules = PersistenceManager.getObjectList(ReportConfigSchedule.class,
                Query.select(ReportConfigSchedule.class).active(ReportConfigSchedule.class)
                        .equals(ReportConfigSchedule.Properties.CRON_SCHEDULE, ReportScheduleOptions.AUTO_SEND_ON_COMPLETION.getValue())
                        .toString());
        for (ReportConfigSchedule schedule : schedules) {
            if (schedule.getReportConfig() != null && type.equalsIgnoreCase(schedule.getReportConfig().getType())) {
                try {
                    PersistenceManager.getServerConnection().runSync((Executable) new CallMethodOnClassExecutable(EMAILER,
                            new CallMethod[] { new CallMethod("getInstance", new Serializable[0]),
                                    new CallMethod("emailReport", new Serializable[] { schedule }) }));
                } catch (RuntimeException ex) {
                    OrderMate.LOG.warn(type + " report not sent to " + schedule.getEmail() + ": " + ex.getMessage());
                }
            }
        }
    }
}
