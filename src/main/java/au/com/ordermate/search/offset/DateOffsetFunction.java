package au.com.ordermate.search.offset;

import java.util.Date;

/**
 * Works out the start of the period that ends at a given date.
 */
public interface DateOffsetFunction {

    Date calcStart(Date end);
}
