package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Date;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.offset.DateOffsetFunction;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.util.OffsetFunction;

/**
 * Fixes a date range to one whole report period, chosen by a date in it (the single value): the
 * offset function gives the period's start and end (for a month, its first and last day). The
 * target filter restricts the query with those bounds. Without an offset function the range is as
 * set.
 */
public class FixedRangeSearchFilter<V extends Date> implements IRangedQuerySearchFilter<V>, ISingleValueSearchFilter<V> {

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

    public V getSearchValue() {
        return getEnd();
    }

    /** Chooses the period holding the date. */
    public void setSearchValue(V date) {
        if (offsetFunction == null || date == null) {
            setEnd(date);
            return;
        }
        target.setStart((V) offsetFunction.calcStart(date));
        target.setEnd(offsetFunction instanceof OffsetFunction ? (V) ((OffsetFunction) offsetFunction).calcEnd(date) : date);
    }

    public V getStart() {
        return target.getStart();
    }

    public V getEnd() {
        return target.getEnd();
    }

    /** With an offset function the start follows from the end, so a start set on its own is ignored. */
    public void setStart(V start) {
        if (offsetFunction == null) {
            target.setStart(start);
        }
    }

    public void setEnd(V end) {
        target.setEnd(end);
        if (offsetFunction != null) {
            target.setStart(end == null ? null : (V) offsetFunction.calcStart(end));
        }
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
