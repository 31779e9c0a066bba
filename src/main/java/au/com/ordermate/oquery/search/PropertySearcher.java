package au.com.ordermate.oquery.search;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.filter.AbstractSearcher;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.search.SearchFilterI;

/**
 * Builds its query from getBaseQuery() and lets every query filter add its restriction; each
 * filter adds nothing while it holds no value. A limit caps the number of rows found.
 */
public abstract class PropertySearcher<T> extends AbstractSearcher<T> {

    private int limit;

    public PropertySearcher(Class<T> persistentClass) {
        super(persistentClass);
    }

    protected ObjectQuery getBaseQuery() {
        return Query.select(getPersistentClass());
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
