package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Date;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.offset.DateOffsetFunction;
import au.com.ordermate.search.offset.DateOffsetFunctions;

/**
 * Fixes a date range to a whole report period: the start is worked out from the end by the offset
 * function (for a month, the first of the end's month); with no offset the range is as chosen. The
 * target filter restricts the query with those bounds.
 */
public class FixedRangeSearchFilter<V extends Date> implements IRangedQuerySearchFilter<V> {

    private final IRangedQuerySearchFilter<V> target;
    private DateOffsetFunction offsetFunction;

    public FixedRangeSearchFilter(IRangedQuerySearchFilter<V> target, DateOffsetFunction offsetFunction) {
        this.target = target;
        this.offsetFunction = offsetFunction;
    }

    public void setOffsetFunction(DateOffsetFunction offsetFunction) {
        this.offsetFunction = offsetFunction;
        setEnd(getEnd());
    }

    public V getStart() {
        return target.getStart();
    }

    public V getEnd() {
        return target.getEnd();
    }

    /** With a period offset the start follows from the end, so a start set on its own is ignored. */
    public void setStart(V start) {
        if (!hasOffset()) {
            target.setStart(start);
        }
    }

    public void setEnd(V end) {
        target.setEnd(end);
        if (hasOffset()) {
            target.setStart(end == null ? null : (V) offsetFunction.calcStart(end));
        }
    }

    private boolean hasOffset() {
        return offsetFunction != null && offsetFunction != DateOffsetFunctions.NONE;
    }

    public boolean hasSearchValue() {
        return target.hasSearchValue();
    }

    public void clearSearch() {
        target.clearSearch();
    }

    public PropertiedObject.Property getProperty() {
        return target.getProperty();
    }

    public void setProperty(PropertiedObject.Property prop) {
        target.setProperty(prop);
    }

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        return target.addQueryRestriction(query);
    }
}
