package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Collection;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.abstracts.SingleValueSearchFilter;

/**
 * Keeps the rows whose property equals the value; a collection value keeps the rows whose property
 * is any of its elements. A negated filter keeps the other rows.
 */
public class SingleValueQuerySearchFilter<V> extends SingleValueSearchFilter<V> implements QuerySearchFilter {

    private boolean negated;

    public SingleValueQuerySearchFilter(PropertiedObject.Property prop) {
        super(prop);
    }

    public void setNegated(boolean negated) {
        this.negated = negated;
    }

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        Object value = getSearchValue();
        if (negated) {
            query.not();
        }
        if (value instanceof Collection) {
            return query.wherePropertyIn(getProperty(), (Collection<?>) value);
        }
        return query.equals(getProperty(), value);
    }
}
