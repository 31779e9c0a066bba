package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the customers who joined more than the given number of days, weeks, months or years ago.
 */
public class CustomerTenureSearchFilter extends SingleValueQuerySearchFilter<Integer> {

    public enum UnitOfTime {
        DAY, WEEK, MONTH, YEAR
    }

    private UnitOfTime rangeType = UnitOfTime.MONTH;

    public CustomerTenureSearchFilter(PropertiedObject.Property joinedProperty) {
        super(joinedProperty);
    }

    public int getRangeValue() {
        Integer value = getSearchValue();
        return value == null ? 0 : value;
    }

    public void setRangeValue(int value) {
        setSearchValue(value);
    }

    public UnitOfTime getRangeType() {
        return rangeType;
    }

    public void setRangeType(UnitOfTime rangeType) {
        this.rangeType = rangeType;
    }

    @Override
    public boolean hasSearchValue() {
        return getRangeValue() > 0 && rangeType != null;
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        String column = PersistenceManager.getPersistenceMetaData().getQualifiedColumn(getProperty());
        return query.whereFunction(column + " < DATE_SUB(NOW(), INTERVAL " + getRangeValue() + " " + rangeType.name() + ")");
    }
}
