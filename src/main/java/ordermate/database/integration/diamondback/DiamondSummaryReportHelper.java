package ordermate.database.integration.diamondback;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.schedule.Schedule;

/** The schedule of Pushing daily summaries to the reporting service. */
public final class DiamondSummaryReportHelper {

    static final String TASK = "DiamondSummaryReportTask";

    private DiamondSummaryReportHelper() {
    }

    /** The task's schedule, created (with no recurrence, so not running) when missing. */
    public static Schedule getDiamondSummaryReportSchedule() {
        Schedule schedule = PersistenceManager.getObject(Schedule.class, Query.select(Schedule.class)
                .equals(Schedule.Properties.TASK, TASK).limit(1).toString());
        if (schedule == null) {
            schedule = new Schedule();
            schedule.setLabel("Push DiamondBack Summary Report");
            schedule.setTask(TASK);
            schedule.setRecurrence("");
            schedule.save();
        }
        return schedule;
    }
}
