package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Date;

import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * A date range on one property, compared as whole days or as exact times.
 */
public class DateRangeSearchFilter extends RangeQuerySearchFilter<Date> {

    public DateRangeSearchFilter(PropertiedObject.Property property, SQLDateType dateType) {
        super(property, dateType);
    }
}
