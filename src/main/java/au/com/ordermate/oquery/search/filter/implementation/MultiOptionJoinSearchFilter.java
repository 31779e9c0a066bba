package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows that have at least one child (in the list property) whose property is one of the
 * selected options.
 */
public class MultiOptionJoinSearchFilter<T> extends MultiOptionSearchFilter<T> {

    private final PropertiedObject.Property listProperty;

    public MultiOptionJoinSearchFilter(PropertiedObject.Property listProperty, PropertiedObject.Property childProperty) {
        super(childProperty);
        this.listProperty = listProperty;
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        MultiOptionSearchFilter<T> inner = new MultiOptionSearchFilter<T>(getProperty());
        inner.setSearchValue(getSearchValue());
        return query.whereFunction(JoinSupport.childList(listProperty, inner));
    }
}
