package ordermate.database.integration.piggy;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.schedule.Schedule;

/** The schedule of Pushing non-room sales to the property system. */
public final class PiggyPushNonRoomSalesHelper {

    static final String TASK = "PiggyPushNonRoomSalesTask";

    private PiggyPushNonRoomSalesHelper() {
    }

    /** The task's schedule, created (with no recurrence, so not running) when missing. */
    public static Schedule getPushNonRoomSalesSchedule() {
        Schedule schedule = PersistenceManager.getObject(Schedule.class, Query.select(Schedule.class)
                .equals(Schedule.Properties.TASK, TASK).limit(1).toString());
        if (schedule == null) {
            schedule = new Schedule();
            schedule.setLabel("Push Non-Room Sales");
            schedule.setTask(TASK);
            schedule.setRecurrence("");
            schedule.save();
        }
        return schedule;
    }
}
