package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Date;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the customers who joined within the date range.
 */
public class NewCustomerSearchFilter extends RangeQuerySearchFilter<Date> {

    public NewCustomerSearchFilter(PropertiedObject.Property joinedProperty) {
        super(joinedProperty);
    }

    /** The range as {start, end}. */
    public Date[] getSearchValue() {
        return new Date[] {getStart(), getEnd()};
    }
}
