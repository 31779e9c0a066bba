package ordermate.database.searchers.reports;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * The period a year-on-year sales comparison is made by: day, week, month or quarter. Each has
 * the SQL expression that gives the start of the period of a trading day.
 */
public final class YearOnYearPeriod {
    public static final YearOnYearPeriod DAY = new YearOnYearPeriod("Day", PeriodReportAdapter.DAILY, "dd/MM/yyyy", "DATE(%s)");
    public static final YearOnYearPeriod WEEK = new YearOnYearPeriod("Week Ending", PeriodReportAdapter.WEEK_ENDING, "dd/MM/yyyy",
            "DATE_ADD(DATE(%1$s), INTERVAL (6 - WEEKDAY(%1$s)) DAY)");
    public static final YearOnYearPeriod MONTH = new YearOnYearPeriod("Month", PeriodReportAdapter.MONTHLY, "MMM yyyy",
            "DATE_FORMAT(%s, '%%Y-%%m-01')");
    public static final YearOnYearPeriod QUARTER = new YearOnYearPeriod("Quarter", PeriodReportAdapter.QUARTER, "MMM yyyy",
            "MAKEDATE(YEAR(%1$s), 1) + INTERVAL (QUARTER(%1$s) - 1) QUARTER");

    private final String unitOfTime;
    private final PeriodReportAdapter adapter;
    private final String pattern;
    private final String sqlFunction;

    private YearOnYearPeriod(String unitOfTime, PeriodReportAdapter adapter, String pattern, String sqlFunction) {
        this.unitOfTime = unitOfTime;
        this.adapter = adapter;
        this.pattern = pattern;
        this.sqlFunction = sqlFunction;
    }

    /** Label of the period combo. */
    public String getUnitOfTime() {
        return unitOfTime;
    }

    public DateFormat getFormatter() {
        return new SimpleDateFormat(pattern);
    }

    /** Start of the period ending on a date. */
    public PeriodReportAdapter.PeriodOffset getDateOffset() {
        return adapter.getDateOffset();
    }

    /** Period end dates offered, latest first. */
    public List<Date> getDateList() {
        return new ArrayList<Date>(adapter.getDateList());
    }

    /** SQL format (one {@code %s} for the date column) giving the first day of the period. */
    public String getSQLFunction() {
        return sqlFunction;
    }

    @Override
    public String toString() {
        return unitOfTime;
    }
}
