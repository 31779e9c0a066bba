package ordermate.database.reports.periodtrend;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.SalesReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * Sales per period (rows) and time block of the day (columns), optionally running totals through
 * the day, for the periods between two of the period dates offered.
 */
public class PeriodTrendReportCompiler {
    private final Searcher searcher = new Searcher();
    private final RangeQuerySearchFilter<Date> dateRangeFilter = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);
    private PeriodReportAdapter period = PeriodReportAdapter.DAILY;
    private boolean cumulative;
    private int minuteFactor = 60;

    /** The sales filters, and the day of the week a date falls on. */
    public static class Searcher extends SalesReportSearcher<Object[]> {
        private final ObjectSearchFilter<Date> dayOfWeekFilter = new ObjectSearchFilter<Date>(TradingDay.Properties.DATE);

        @SuppressWarnings({"unchecked", "rawtypes"})
        Searcher() {
            super((Class) Object[].class);
        }

        public ObjectSearchFilter<Date> getDayOfWeekFilter() {
            return dayOfWeekFilter;
        }

        @Override
        protected ReportQuery createQuery() {
            ReportQuery q = restrict(SalesSql.units(), SalesSql.QTY_TIME);
            Object day = value(dayOfWeekFilter);
            if (day instanceof Date) {
                Calendar cal = Calendar.getInstance();
                cal.setTime((Date) day);
                q.where("WEEKDAY(" + SalesSql.TRADING_DAY_DATE + ") = ?", (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            }
            return q;
        }
    }

    public Searcher getSearcher() {
        return searcher;
    }

    public MultiOptionSearchFilter getSalesLocationFilter() {
        return searcher.getSalesLocationFilter();
    }

    /** First and last period, given by their dates as offered. */
    public RangeQuerySearchFilter<Date> getDateRangeFilter() {
        return dateRangeFilter;
    }

    public void setPeriod(PeriodReportAdapter period) {
        this.period = period;
    }

    public PeriodReportAdapter getPeriod() {
        return period;
    }

    public void setCumulative(boolean cumulative) {
        this.cumulative = cumulative;
    }

    /** Minutes in a time block (60 = hourly columns). */
    public void setMinuteFactor(Integer minutes) {
        this.minuteFactor = minutes == null || minutes <= 0 ? 60 : minutes;
    }

    /** Column names: the period, each time block, the total. */
    public List<String> getColumnNames() {
        List<String> names = new ArrayList<String>();
        names.add(period.getLabel());
        for (int m = 0; m < 24 * 60; m += minuteFactor) {
            names.add(String.format("%02d:%02d", m / 60, m % 60));
        }
        names.add("Total");
        return names;
    }

    /** One row per period: its label, the sales of each time block, the total. */
    public List<Object[]> compile() {
        Date first = dateRangeFilter.getStart();
        Date last = dateRangeFilter.getEnd();
        List<Object[]> rows = new ArrayList<Object[]>();
        if (first == null || last == null) {
            return rows;
        }
        int blocks = (24 * 60 + minuteFactor - 1) / minuteFactor;
        for (Date date : period.getDateList()) {
            if (date.before(first) || date.after(last)) {
                continue;
            }
            // the offered dates stand for their periods: week and day ends, month, quarter and year starts
            searcher.getTradingDayDateRangeFilter().setStart(period.getDateOffset().calcStart(date));
            searcher.getTradingDayDateRangeFilter().setEnd(period.getDateOffset().calcEnd(date));
            ReportQuery q = searcher.createQuery();
            String minute = "(HOUR(" + SalesSql.QTY_TIME + ") * 60 + MINUTE(" + SalesSql.QTY_TIME + "))";
            q.select("FLOOR(" + minute + " / ?) AS block", "SUM(" + SalesSql.VALUE + ") AS sales").selectParam(minuteFactor).groupBy("block");
            Object[] row = new Object[blocks + 2];
            row[0] = period.getFormatter().format(date);
            double total = 0;
            for (int b = 1; b <= blocks; b++) {
                row[b] = 0d;
            }
            for (Object[] r : q.rows()) {
                int b = ((Number) r[0]).intValue();
                if (b >= 0 && b < blocks) {
                    double v = r[1] == null ? 0 : ((Number) r[1]).doubleValue();
                    row[b + 1] = (Double) row[b + 1] + v;
                    total += v;
                }
            }
            if (cumulative) {
                for (int b = 2; b <= blocks; b++) {
                    row[b] = (Double) row[b] + (Double) row[b - 1];
                }
            }
            row[blocks + 1] = total;
            rows.add(row);
        }
        searcher.getTradingDayDateRangeFilter().clearSearch();
        return rows;
    }
}
