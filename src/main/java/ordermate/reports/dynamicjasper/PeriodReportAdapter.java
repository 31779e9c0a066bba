package ordermate.reports.dynamicjasper;

import au.com.ordermate.search.offset.DateOffsetFunction;
import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.util.OffsetFunction;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordermate.database.misc.TradingDay;

/**
 * A reporting period (day, week ending, month, quarter, year): its names, the date format of its
 * periods, the dates offered for it and how a date is widened to the whole period.
 */
public class PeriodReportAdapter {

    /**
     * Widens a date to the period holding it: calcStart gives the first day, calcEnd the last.
     */
    public interface PeriodOffset extends OffsetFunction, DateOffsetFunction {
        Date calcEnd(Date date);
    }

    public static final PeriodReportAdapter DAILY = new PeriodReportAdapter("Daily", "Day", "Day", DateOffsetFunctions.NONE,
                    new SimpleDateFormat("EEE dd/MM/yyyy"));
    public static final PeriodReportAdapter WEEK_ENDING = new PeriodReportAdapter("Weekly", "Week Ending", "Week",
                    DateOffsetFunctions.END_WEEK_ENDING, new SimpleDateFormat("dd/MM/yyyy"));
    public static final PeriodReportAdapter MONTHLY = new PeriodReportAdapter("Monthly", "Month", "Month", DateOffsetFunctions.END_MONTH,
                    new SimpleDateFormat("MMMM yyyy"));
    public static final PeriodReportAdapter QUARTER = new PeriodReportAdapter("Quarterly", "Quarter", "Quarter",
                    DateOffsetFunctions.END_QUARTER, new QuarterFormat());
    public static final PeriodReportAdapter YEAR = new PeriodReportAdapter("Yearly", "Year", "Year", DateOffsetFunctions.END_YEAR,
                    new SimpleDateFormat("yyyy"));

    private static final int DAILY_DATES = 366;

    private final String title;
    private final String label;
    private final String unitOfTime;
    private final DateOffsetFunctions offset;
    private final DateFormat formatter;

    protected PeriodReportAdapter(String title, String label, String unitOfTime, DateOffsetFunctions offset, DateFormat formatter) {
        this.title = title;
        this.label = label;
        this.unitOfTime = unitOfTime;
        this.offset = offset;
        this.formatter = formatter;
    }

    public static PeriodReportAdapter[] getStandardPeriods() {
        return new PeriodReportAdapter[] {DAILY, WEEK_ENDING, MONTHLY, QUARTER, YEAR};
    }

    /**
     * Name of the period kind, e.g. "Monthly".
     */
    public String getTitle() {
        return title;
    }

    /**
     * Name of one period, e.g. "Month", used for fields and columns.
     */
    public String getLabel() {
        return label;
    }

    public String getUnitOfTime() {
        return unitOfTime;
    }

    /**
     * Formats the date standing for one period, e.g. "March 2024".
     */
    public DateFormat getFormatter() {
        return formatter;
    }

    public PeriodOffset getDateOffset() {
        return new PeriodOffset() {
            public Date calcStart(Date date) {
                return offset.calcStart(date);
            }

            public Date calcEnd(Date date) {
                return calcPeriodEnd(date);
            }
        };
    }

    protected Date calcPeriodEnd(Date date) {
        return offset.calcEnd(date);
    }

    /**
     * The dates offered for choosing a period, newest first for days.
     */
    public List<Date> getDateList() {
        if (this == WEEK_ENDING) {
            return TradingDay.ReportDates.getLastDayOfWeekDates();
        }
        if (this == MONTHLY) {
            return TradingDay.ReportDates.getStartMonthDates();
        }
        if (this == QUARTER) {
            return TradingDay.ReportDates.getStartQuarterDates();
        }
        if (this == YEAR) {
            return TradingDay.ReportDates.getStartYearDates();
        }
        List<Date> days = new ArrayList<Date>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < DAILY_DATES; i++) {
            days.add(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    public String formatRangeForDisplay(Date start, Date end) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy");
        return format.format(start) + " - " + format.format(end);
    }

    @Override
    public String toString() {
        return title;
    }

    /**
     * Formats a date as its quarter, e.g. "Q1 2024".
     */
    private static class QuarterFormat extends SimpleDateFormat {
        @Override
        public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return toAppendTo.append('Q').append(cal.get(Calendar.MONTH) / 3 + 1).append(' ').append(cal.get(Calendar.YEAR));
        }
    }
}
