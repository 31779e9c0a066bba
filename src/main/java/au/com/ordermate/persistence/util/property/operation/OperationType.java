package au.com.ordermate.persistence.util.property.operation;

import java.util.Calendar;
import java.util.Date;

/**
 * A transformation applied to a property value before it is compared.
 */
public enum OperationType
{
    NONE,
    TO_STRING,
    LOWER_CASE,
    UPPER_CASE,
    DATE_ONLY,
    TIME_ONLY,
    DAY_OF_WEEK,
    HOUR_OF_DAY;

    public Object apply(Object v)
    {
        if (v == null || this == NONE)
        {
            return v;
        }
        switch (this)
        {
            case TO_STRING:
                return v.toString();
            case LOWER_CASE:
                return v.toString().toLowerCase();
            case UPPER_CASE:
                return v.toString().toUpperCase();
            default:
                if (!(v instanceof Date))
                {
                    return v;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime((Date) v);
                if (this == DAY_OF_WEEK)
                {
                    return cal.get(Calendar.DAY_OF_WEEK);
                }
                if (this == HOUR_OF_DAY)
                {
                    return cal.get(Calendar.HOUR_OF_DAY);
                }
                if (this == DATE_ONLY)
                {
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                }
                else
                {
                    cal.set(1970, Calendar.JANUARY, 1);
                }
                return cal.getTime();
        }
    }
}
