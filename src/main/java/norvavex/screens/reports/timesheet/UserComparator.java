package norvavex.screens.reports.timesheet;

import java.util.Comparator;

import ordermate.database.users.User;

/**
 * Orders users by their label, ignoring case.
 */
public class UserComparator implements Comparator<User> {
    @Override
    public int compare(User o1, User o2) {
        return o1.getLabel().compareToIgnoreCase(o2.getLabel());
    }
}
