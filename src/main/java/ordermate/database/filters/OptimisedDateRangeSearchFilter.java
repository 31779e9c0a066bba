package ordermate.database.filters;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.Calendar;
import java.util.Date;

/**
 * A date range compared on the raw column (no DATE() around it, so an index on the column is used):
 * for whole days the range runs from the start day's midnight up to, not including, the midnight
 * after the end day.
 */
public class OptimisedDateRangeSearchFilter extends DateRangeSearchFilter {

    public OptimisedDateRangeSearchFilter(PropertiedObject.Property property, SQLDateType dateType) {
        super(property, dateType);
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        boolean days = getDateType() == SQLDateType.DATE;
        if (getStart() != null) {
            query.greaterThanOrEqual(getProperty(), days ? midnight(getStart(), 0) : getStart());
        }
        if (getEnd() != null) {
            if (days) {
                query.lessThan(getProperty(), midnight(getEnd(), 1));
            } else {
                query.lessThanOrEqual(getProperty(), getEnd());
            }
        }
        return query;
    }

    private static Date midnight(Date d, int addDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return c.getTime();
    }
}
