package ordermate.scheduler;

import org.junit.Test;

import au.com.ordermate.persistence.PersistenceDelegate;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.reports.reconciliation.ReconciliationReportMaker;

/** Reports set to go out "when the task completes", sent as the task (e.g. a reconciliation) completes. */
public class AutoSenderTest {

    /** The report emailer runs on the POS server; when that call fails the completed task still goes on. */
    @Test
    public void aFailedEmailerCallDoesNotStopTheTask() {
        if (System.getProperty("norvavex.db.url") == null) {
            System.setProperty("norvavex.db.url", "jdbc:mariadb://127.0.0.1:3306/norvavex_test");
        }
        PersistenceManager.initialise(null);
        PersistenceDelegate db = PersistenceManager.getPersistenceDelegate();
        db.executeUpdate("INSERT INTO config_report (ID, name, type) VALUES (9101, 'Recon', 'Reconciliation')", null);
        db.executeUpdate("INSERT INTO config_report_schedule (ID, fk_report_config, cron_schedule, email)"
                + " VALUES (9101, 9101, '@autosend', 'boss@example.com')", null);
        try {
            AutoSender.getInstance().emailReport(ReconciliationReportMaker.class);
        } finally {
            db.executeUpdate("DELETE FROM config_report_schedule WHERE ID = 9101", null);
            db.executeUpdate("DELETE FROM config_report WHERE ID = 9101", null);
        }
    }
}
