package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows reached through a foreign key whose target's property lies within the range.
 */
public class RangeJoinSearchFilter<V> extends RangeQuerySearchFilter<V> {

    private final PropertiedObject.Property[] joinPath;

    public RangeJoinSearchFilter(PropertiedObject.Property[] joinPath, PropertiedObject.Property property) {
        super(property);
        this.joinPath = joinPath;
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        RangeQuerySearchFilter<V> inner = new RangeQuerySearchFilter<V>(getProperty(), getDateType()) {
            @Override
            public ObjectQuery addQueryRestriction(ObjectQuery sub) {
                return RangeJoinSearchFilter.super.addQueryRestriction(sub);
            }
        };
        return query.whereFunction(JoinSupport.foreignKeyPath(joinPath, 0, inner));
    }
}
