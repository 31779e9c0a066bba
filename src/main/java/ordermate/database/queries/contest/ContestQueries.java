package ordermate.database.queries.contest;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import ordermate.database.contest.Contest;
import ordermate.database.dbconstants.SystemState;

/** Queries for staff sales contests. */
public final class ContestQueries {

    private ContestQueries() {
    }

    /** Contests that are not deleted, by name. */
    public static ObjectQuery getAllDisplayableContests() {
        return Query.select(Contest.class).not().equals(Contest.Properties.SYSTEM_STATE, SystemState.DELETED_STATE)
                .orderBy(Contest.Properties.NAME);
    }

    public static ObjectQuery getAllActiveContests() {
        return Query.select(Contest.class).equals(Contest.Properties.SYSTEM_STATE, SystemState.ACTIVE_STATE).orderBy(Contest.Properties.NAME);
    }
}
