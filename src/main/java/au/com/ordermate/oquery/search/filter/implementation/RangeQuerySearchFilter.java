package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Date;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows whose property lies within the bounds, both included; a null bound leaves that
 * end open. Date bounds compare whole days with the DATE type, the exact time with TIMESTAMP.
 */
public class RangeQuerySearchFilter<V> implements IRangedQuerySearchFilter<V> {

    private PropertiedObject.Property property;
    private SQLDateType dateType = SQLDateType.TIMESTAMP;
    private V start;
    private V end;

    public RangeQuerySearchFilter(PropertiedObject.Property property) {
        this.property = property;
    }

    public RangeQuerySearchFilter(PropertiedObject.Property property, SQLDateType dateType) {
        this(property);
        this.dateType = dateType;
    }

    public V getStart() {
        return start;
    }

    public V getEnd() {
        return end;
    }

    public void setStart(V start) {
        this.start = start;
    }

    public void setEnd(V end) {
        this.end = end;
    }

    public boolean hasSearchValue() {
        return start != null || end != null;
    }

    public void clearSearch() {
        start = null;
        end = null;
    }

    public PropertiedObject.Property getProperty() {
        return property;
    }

    public void setProperty(PropertiedObject.Property prop) {
        property = prop;
    }

    public SQLDateType getDateType() {
        return dateType;
    }

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (getStart() != null) {
            bound(query, getStart(), ">=");
        }
        if (getEnd() != null) {
            bound(query, getEnd(), "<=");
        }
        return query;
    }

    private void bound(ObjectQuery query, Object value, String operator) {
        if (value instanceof Date && dateType == SQLDateType.DATE) {
            String column = PersistenceManager.getPersistenceMetaData().getQualifiedColumn(getProperty());
            query.whereFunction("DATE(" + column + ") " + operator + " DATE(" + ObjectQuery.render(value) + ")");
        } else if (">=".equals(operator)) {
            query.greaterThanOrEqual(getProperty(), value);
        } else {
            query.lessThanOrEqual(getProperty(), value);
        }
    }
}
