package ordermate.scheduler.quartz;

import java.text.ParseException;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;

/**
 * A cron expression in the scheduler's (Quartz) form: seconds, minutes, hours, day of month,
 * month, day of week and an optional year, e.g. "0 0 9 ? * MON *". Each field takes *, a value,
 * a range a-b, a list a,b and steps (x/n, a-b/n); months and days may be named (JAN, MON; Sunday
 * is 1); "?" leaves the day of month or the day of week open (exactly one of them must be "?");
 * "L" as the day of month means the last day of the month.
 */
public class CronExpression {

    private static final String[] MONTHS = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
    private static final String[] DAYS = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };
    private static final int MAX_YEAR = 2199;

    private final String expression;
    private final BitSet seconds, minutes, hours, daysOfMonth, months, daysOfWeek, years;
    private final boolean lastDayOfMonth;
    private final boolean anyDayOfMonth;

    public CronExpression(String expression) throws ParseException {
        if (expression == null) {
            throw new ParseException("No cron expression", 0);
        }
        this.expression = expression;
        String[] f = expression.trim().toUpperCase().split("\\s+");
        if (f.length < 6 || f.length > 7) {
            throw new ParseException("A cron expression has 6 or 7 fields: " + expression, 0);
        }
        seconds = parse(f[0], 0, 59, null, 0);
        minutes = parse(f[1], 0, 59, null, 1);
        hours = parse(f[2], 0, 23, null, 2);
        boolean domOpen = "?".equals(f[3]);
        boolean dowOpen = "?".equals(f[5]);
        if (domOpen == dowOpen) {
            throw new ParseException("Exactly one of day of month and day of week must be '?': " + expression, 3);
        }
        lastDayOfMonth = "L".equals(f[3]);
        anyDayOfMonth = domOpen;
        daysOfMonth = domOpen || lastDayOfMonth ? null : parse(f[3], 1, 31, null, 3);
        months = parse(f[4], 1, 12, MONTHS, 4);
        daysOfWeek = dowOpen ? null : parse(f[5], 1, 7, DAYS, 5);
        years = f.length == 7 ? parse(f[6], 1970, MAX_YEAR, null, 6) : parse("*", 1970, MAX_YEAR, null, 6);
    }

    private static BitSet parse(String field, int min, int max, String[] names, int pos) throws ParseException {
        BitSet set = new BitSet(max + 1);
        for (String part : field.split(",")) {
            int step = 1;
            String range = part;
            int slash = part.indexOf('/');
            if (slash >= 0) {
                step = number(part.substring(slash + 1), 1, max, null, pos);
                range = part.substring(0, slash);
            }
            int from;
            int to;
            if ("*".equals(range) || "?".equals(range)) {
                from = min;
                to = max;
            } else if (range.indexOf('-') > 0) {
                from = number(range.substring(0, range.indexOf('-')), min, max, names, pos);
                to = number(range.substring(range.indexOf('-') + 1), min, max, names, pos);
            } else {
                from = number(range, min, max, names, pos);
                to = slash >= 0 ? max : from;
            }
            if (to < from) {
                throw new ParseException("Range " + part + " runs backwards", pos);
            }
            for (int v = from; v <= to; v += step) {
                set.set(v);
            }
        }
        return set;
    }

    private static int number(String s, int min, int max, String[] names, int pos) throws ParseException {
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(s)) {
                    return i + 1;
                }
            }
        }
        try {
            int v = Integer.parseInt(s);
            if (v < min || v > max) {
                throw new ParseException("Value " + v + " is outside " + min + "-" + max, pos);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new ParseException("Not a valid value: " + s, pos);
        }
    }

    /** The first time (to the second) strictly after the given one that matches; null when none. */
    public Date getNextValidTimeAfter(Date after) {
        Calendar c = Calendar.getInstance();
        c.setTime(after);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.SECOND, 1);
        while (c.get(Calendar.YEAR) <= MAX_YEAR) {
            if (!years.get(c.get(Calendar.YEAR))) {
                c.set(c.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
            } else if (!months.get(c.get(Calendar.MONTH) + 1)) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                startOfDay(c);
                c.add(Calendar.MONTH, 1);
            } else if (!dayMatches(c)) {
                startOfDay(c);
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else if (!hours.get(c.get(Calendar.HOUR_OF_DAY))) {
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.HOUR_OF_DAY, 1);
            } else if (!minutes.get(c.get(Calendar.MINUTE))) {
                c.set(Calendar.SECOND, 0);
                c.add(Calendar.MINUTE, 1);
            } else if (!seconds.get(c.get(Calendar.SECOND))) {
                c.add(Calendar.SECOND, 1);
            } else {
                return c.getTime();
            }
        }
        return null;
    }

    private boolean dayMatches(Calendar c) {
        if (lastDayOfMonth) {
            return c.get(Calendar.DAY_OF_MONTH) == c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (anyDayOfMonth) {
            return daysOfWeek.get(c.get(Calendar.DAY_OF_WEEK));
        }
        return daysOfMonth.get(c.get(Calendar.DAY_OF_MONTH));
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
    }

    @Override
    public String toString() {
        return expression;
    }
}
