package au.com.ordermate.oquery.search;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.filter.AbstractSearcher;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.search.SearchFilterI;

/**
 * Builds its query from getBaseQuery() and lets every query filter add its restriction; each
 * filter adds nothing while it holds no value. A limit caps the number of rows found. The query
 * leaves out the rows the user deleted (system state DELETED) unless the base query (a screen's
 * own included) or a filter of the searcher that holds a value speaks of the system state.
 */
public abstract class PropertySearcher<T> extends AbstractSearcher<T> {

    private static final String SYSTEM_STATE = "systemState";

    private int limit;

    public PropertySearcher(Class<T> persistentClass) {
        super(persistentClass);
    }

    protected ObjectQuery getBaseQuery() {
        return Query.select(getPersistentClass());
    }

    public ObjectQuery getObjectQuery() {
        ObjectQuery query = getBaseQuery();
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        boolean stateChosen = !meta.isMapped(getPersistentClass()) || query.toString().contains("system_state")
                || meta.getColumnProperties(getPersistentClass()).stream().noneMatch(p -> SYSTEM_STATE.equals(p.getName()));
        for (SearchFilterI filter : getUnmodifiableFilters()) {
            stateChosen |= filter.getProperty() != null && SYSTEM_STATE.equals(filter.getProperty().getName())
                    && filter.hasSearchValue();
        }
        if (!stateChosen) {
            query.not().deleted(getPersistentClass());
        }
        for (SearchFilterI filter : getUnmodifiableFilters()) {
            if (filter instanceof QuerySearchFilter) {
                query = ((QuerySearchFilter) filter).addQueryRestriction(query);
            }
        }
        return limit > 0 ? query.limit(limit) : query;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
