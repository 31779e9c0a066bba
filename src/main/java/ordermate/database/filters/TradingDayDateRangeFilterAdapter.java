package ordermate.database.filters;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;

import ordermate.database.misc.TradingDay;

/**
 * A range of trading days applied to a time property: from the first day's opening to the last
 * day's close (a day still open runs to now).
 */
public class TradingDayDateRangeFilterAdapter extends RangeQuerySearchFilter<TradingDay> {

    public TradingDayDateRangeFilterAdapter(PropertiedObject.Property property) {
        super(property);
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (getStart() != null) {
            query.greaterThanOrEqual(getProperty(), getStart().getOpenDateTime() != null ? getStart().getOpenDateTime() : getStart().getDate());
        }
        if (getEnd() != null) {
            query.lessThanOrEqual(getProperty(), getEnd().getCloseDateTime() != null ? getEnd().getCloseDateTime() : new java.util.Date());
        }
        return query;
    }
}
