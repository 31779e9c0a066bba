package au.com.ordermate.search.offset;

import java.util.Calendar;
import java.util.Date;

import au.com.ordermate.util.OffsetFunction;

/**
 * The report periods: the start is the first day of the period holding the date (a week is the
 * seven days ending on the date), the end its last day.
 */
public enum DateOffsetFunctions implements OffsetFunction {
    NONE, END_WEEK_ENDING, END_MONTH, END_QUARTER, END_YEAR;

    public Date calcStart(Date end) {
        if (end == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        switch (this) {
            case END_WEEK_ENDING:
                cal.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case END_MONTH:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case END_QUARTER:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
                break;
            case END_YEAR:
                cal.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
        return cal.getTime();
    }

    /** The last day of the period holding the date (a week and a day end on the date itself). */
    @Override
    public Date calcEnd(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        switch (this) {
            case END_MONTH:
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case END_QUARTER:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3 + 2);
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case END_YEAR:
                cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
                break;
            default:
                break;
        }
        return cal.getTime();
    }
}
