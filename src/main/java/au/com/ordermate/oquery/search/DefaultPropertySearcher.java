package au.com.ordermate.oquery.search;

import au.com.ordermate.oquery.ObjectQuery;

/**
 * A property searcher whose base query is set from outside (at first the plain one of
 * PropertySearcher); the searcher works on a copy, so the base query itself is never narrowed by
 * the filters.
 */
public class DefaultPropertySearcher<T> extends PropertySearcher<T> {

    private ObjectQuery baseQuery;

    public DefaultPropertySearcher(Class<T> persistentClass) {
        super(persistentClass);
        baseQuery = super.getBaseQuery();
    }

    @Override
    public ObjectQuery getBaseQuery() {
        return baseQuery.copy();
    }

    public void setBaseQuery(ObjectQuery baseQuery) {
        this.baseQuery = baseQuery;
    }
}
