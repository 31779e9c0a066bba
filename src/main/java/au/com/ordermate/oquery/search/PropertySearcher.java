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
 * filter adds nothing while it holds no value. A limit caps the number of rows found. The base
 * query leaves out the rows the user deleted (system state DELETED).
 */
public abstract class PropertySearcher<T> extends AbstractSearcher<T> {

    private int limit;

    public PropertySearcher(Class<T> persistentClass) {
        super(persistentClass);
    }

    protected ObjectQuery getBaseQuery() {
        ObjectQuery query = Query.select(getPersistentClass());
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        if (meta.isMapped(getPersistentClass())
                && meta.getColumnProperties(getPersistentClass()).stream().anyMatch(p -> "systemState".equals(p.getName()))) {
            query.not().deleted(getPersistentClass());
        }
        return query;
    }

    public ObjectQuery getObjectQuery() {
        ObjectQuery query = getBaseQuery();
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
