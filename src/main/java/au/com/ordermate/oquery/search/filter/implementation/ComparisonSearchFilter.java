package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Date;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Compares the property with the value by one operator, e.g. created on or after a date.
 */
public class ComparisonSearchFilter<V> extends SingleValueQuerySearchFilter<V> {

    private final String operator;
    private SQLDateType dateType = SQLDateType.TIMESTAMP;

    protected ComparisonSearchFilter(PropertiedObject.Property prop, String operator) {
        super(prop);
        this.operator = operator;
    }

    public static <V> ComparisonSearchFilter<V> createGreaterThanEqualTo(PropertiedObject.Property<V> prop) {
        return new ComparisonSearchFilter<V>(prop, ">=");
    }

    public ComparisonSearchFilter<V> usingDateType(SQLDateType type) {
        dateType = type;
        return this;
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        String column = PersistenceManager.getPersistenceMetaData().getQualifiedColumn(getProperty());
        String value = ObjectQuery.render(getSearchValue());
        if (getSearchValue() instanceof Date && dateType == SQLDateType.DATE) {
            return query.whereFunction("DATE(" + column + ") " + operator + " DATE(" + value + ")");
        }
        return query.whereFunction(column + " " + operator + " " + value);
    }
}
