package au.com.ordermate.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formats and date arithmetic used by the screens. Formats are new instances on each call
 * (SimpleDateFormat is not thread safe).
 */
public class DateTimeUtils
{
    private DateTimeUtils()
    {
    }

    public static SimpleDateFormat getDateTimeFormat()
    {
        return new SimpleDateFormat("dd/MM/yyyy h:mm a");
    }

    public static SimpleDateFormat getConsistentReportFormat()
    {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    }

    public static SimpleDateFormat getConsistent24HourReportDateFormat()
    {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm");
    }

    public static SimpleDateFormat getShortDateFormat()
    {
        return new SimpleDateFormat("dd/MM/yy");
    }

    public static SimpleDateFormat getMediumDateFormat()
    {
        return new SimpleDateFormat("dd MMM yyyy");
    }

    public static SimpleDateFormat getLongFormat()
    {
        return new SimpleDateFormat("EEEE, d MMMM yyyy");
    }

    public static SimpleDateFormat getDateOfBirthFormat()
    {
        return new SimpleDateFormat("dd/MM/yyyy");
    }

    public static SimpleDateFormat getSimpleTimeFormat()
    {
        return new SimpleDateFormat("h:mm a");
    }

    public static SimpleDateFormat get24HFormat()
    {
        return new SimpleDateFormat("HH:mm");
    }

    public static SimpleDateFormat getSQLDateFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getSQLTimeFormat()
    {
        return new SimpleDateFormat("HH:mm:ss");
    }

    public static SimpleDateFormat getSQLTimestampFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * For file names: "20240305-143000".
     */
    public static String getDetailedDateString(Date date)
    {
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(date);
    }

    public static String formatDateForDisplay(Date date)
    {
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(date);
    }

    public static Calendar getCalendar(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * A calendar at the date, or null for null.
     */
    public static Calendar toCal(Date date)
    {
        return date == null ? null : getCalendar(date);
    }

    public static void clearTimePart(Calendar cal)
    {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static Date getStartOfDay(Date date)
    {
        Calendar cal = getCalendar(date);
        clearTimePart(cal);
        return cal.getTime();
    }

    /**
     * The last millisecond of the day.
     */
    public static Date getEndOfDay(Date date)
    {
        Calendar cal = getCalendar(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * Keeps only the time of day, on 1 January 1970.
     */
    public static Date cleanDatePart(Date date)
    {
        Calendar cal = getCalendar(date);
        cal.set(1970, Calendar.JANUARY, 1);
        return cal.getTime();
    }

    /**
     * The day of the first date at the time of day of the second; a null part gives the other.
     */
    public static Date combineDateAndTime(Date date, Date time)
    {
        if (date == null || time == null) {
            return date == null ? time : date;
        }
        Calendar result = getCalendar(date);
        Calendar timeCal = getCalendar(time);
        result.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
        result.set(Calendar.MILLISECOND, timeCal.get(Calendar.MILLISECOND));
        return result.getTime();
    }

    public static Date mergeDateAndTime(Date date, Date time)
    {
        return combineDateAndTime(date, time);
    }

    /**
     * Compares the times of day only.
     */
    public static boolean timeIsBefore(Date first, Date second)
    {
        return cleanDatePart(first).before(cleanDatePart(second));
    }

    public static Date addTime(Date date, int calendarField, int amount)
    {
        Calendar cal = getCalendar(date);
        cal.add(calendarField, amount);
        return cal.getTime();
    }

    public static long getDifferenceInMillisecs(Date start, Date end)
    {
        return end.getTime() - start.getTime();
    }

    /**
     * A duration as hours and minutes: 5,400,000 ms gives "1:30".
     */
    public static String toHoursMinutes(Long millis)
    {
        if (millis == null) {
            return "";
        }
        long minutes = millis / 60000L;
        return String.format("%d:%02d", minutes / 60, Math.abs(minutes % 60));
    }

    private static Calendar monthsAgo(int months)
    {
        Calendar cal = Calendar.getInstance();
        clearTimePart(cal);
        cal.add(Calendar.MONTH, -months);
        return cal;
    }

    public static Calendar getOneMonthAgoCal()
    {
        return monthsAgo(1);
    }

    public static Calendar getThreeMonthsAgoCal()
    {
        return monthsAgo(3);
    }

    public static Date getThreeMonthsAgo()
    {
        return monthsAgo(3).getTime();
    }

    public static Date getTwelveMonthsAgo()
    {
        return monthsAgo(12).getTime();
    }
}
