package ordermate.database.queries.users;

import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.users.User;

/** Queries for users. */
public final class UserQueries {

    private UserQueries() {
    }

    /** Every user, deleted ones too, by name. */
    public static List<User> getAllUsersIncDeleted() {
        return PersistenceManager.getObjectList(User.class, Query.select(User.class).orderBy(User.Properties.LABEL).toString());
    }

    /** Users who have timesheets (deleted ones too, the screen filters them), by name. */
    public static List<User> getUsersForTimesheetReport() {
        return PersistenceManager.getObjectList(User.class, "SELECT DISTINCT u.* FROM " + PersistenceManager.getPersistenceMetaData().getTable(User.class)
                + " u JOIN finance_timesheet t ON t.fk_user = u.ID ORDER BY u.name");
    }
}
