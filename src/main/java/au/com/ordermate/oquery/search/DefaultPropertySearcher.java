package au.com.ordermate.oquery.search;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;

/**
 * A property searcher whose base query is set from outside; the searcher works on a copy, so the
 * base query itself is never narrowed by the filters.
 */
public class DefaultPropertySearcher<T> extends PropertySearcher<T> {

    private ObjectQuery baseQuery;

    public DefaultPropertySearcher(Class<T> persistentClass) {
        super(persistentClass);
        baseQuery = Query.select(persistentClass);
    }

    @Override
    public ObjectQuery getBaseQuery() {
        return baseQuery.copy();
    }

    public void setBaseQuery(ObjectQuery baseQuery) {
        this.baseQuery = baseQuery;
    }
}
