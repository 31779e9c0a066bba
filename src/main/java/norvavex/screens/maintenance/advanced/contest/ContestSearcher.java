/*
 * Searcher over contests that starts from the displayable-contests query and narrows it with a
 * name text filter and a system-state filter. ContestSearch binds its fields to both filters
 * through the getters, so the panel and this searcher share the same filter objects.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.contest.Contest;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.queries.contest.ContestQueries;

public class ContestSearcher extends PropertySearcher<Contest> {
    private ISingleValueSearchFilter contestNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(Contest.Properties.NAME);
    private ISingleValueSearchFilter<SystemState> stateFilter = new ObjectSearchFilter(Contest.Properties.SYSTEM_STATE);

    public ContestSearcher() {
        super(Contest.class);
        // Both filters are registered here, so values set on the objects the getters return take
        // part in the search.
        addSearchFilter(contestNameFilter);
        addSearchFilter(stateFilter);
    }

    protected ObjectQuery getBaseQuery() {
        return ContestQueries.getAllDisplayableContests();
    }

    public ISingleValueSearchFilter getContestNameFilter() {
        return contestNameFilter;
    }

    public ISingleValueSearchFilter<SystemState> getStateFilter() {
        return stateFilter;
    }
}
