package ordermate.database.integration.exportsales;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.schedule.Schedule;

/** The sales export integration and the schedule of its export task. */
public final class ExportSalesHelper {

    static final String TASK = "ExportSalesTask";

    private ExportSalesHelper() {
    }

    public static ExportSalesIntegration getIntegration() {
        return ExportSalesIntegration.getInstance();
    }

    /** The export task's schedule, created (with no recurrence, so not running) when missing. */
    public static Schedule getSalesExportSchedule() {
        Schedule schedule = PersistenceManager.getObject(Schedule.class, Query.select(Schedule.class)
                .equals(Schedule.Properties.TASK, TASK).limit(1).toString());
        if (schedule == null) {
            schedule = new Schedule();
            schedule.setLabel("Export Sales");
            schedule.setTask(TASK);
            schedule.setRecurrence("");
            schedule.save();
        }
        return schedule;
    }
}
