package au.com.ordermate.util;

import java.util.Date;

import au.com.ordermate.search.offset.DateOffsetFunction;

/**
 * A report period given by its end date: where the period starts and ends.
 */
public interface OffsetFunction extends DateOffsetFunction
{
    /**
     * The end of the period; by default the given date itself.
     */
    default Date calcEnd(Date end)
    {
        return end;
    }
}
