package ordermate.database.searchers.reports.weekdaysales;

import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Averages the sales of each hour of each weekday over the weekdays in the searched range (or
 * over only the days that had sales in that hour when periods without sales are filtered).
 */
public class WeekdaySalesByHourReportCompiler {
    private final WeekdaySalesByHourReportSearcher searcher;
    private boolean filterPeriodsWithNoSalesData;

    public WeekdaySalesByHourReportCompiler(WeekdaySalesByHourReportSearcher searcher) {
        this.searcher = searcher;
    }

    public WeekdaySalesByHourReportSearcher getSearcher() {
        return searcher;
    }

    public void setFilterPeriodsWithNoSalesData(boolean filter) {
        filterPeriodsWithNoSalesData = filter;
    }

    public List<WeekdaySalesByHourReportSummary> compileResults() {
        double[][] totals = new double[24][7];
        int[][] daysWithSales = new int[24][7];
        Set<Date> days = new HashSet<Date>();
        for (Object[] r : searcher.searchRows()) {
            int weekday = ((Number) r[0]).intValue();
            int hour = ((Number) r[1]).intValue();
            totals[hour][weekday] += r[3] == null ? 0 : ((Number) r[3]).doubleValue();
            daysWithSales[hour][weekday]++;
            days.add((Date) ordermate.database.reports.ReportQuery.value(r[2], Date.class));
        }
        int[] weekdaysInRange = countWeekdays(searcher.rangeStart(), searcher.rangeEnd(), days);
        List<WeekdaySalesByHourReportSummary> out = new ArrayList<WeekdaySalesByHourReportSummary>();
        for (int hour = 0; hour < 24; hour++) {
            boolean any = false;
            for (int d = 0; d < 7; d++) {
                any |= daysWithSales[hour][d] > 0;
            }
            if (filterPeriodsWithNoSalesData && !any) {
                continue;
            }
            WeekdaySalesByHourReportSummary row = new WeekdaySalesByHourReportSummary();
            row.setHourOfDay(hour);
            for (int d = 0; d < 7; d++) {
                int count = filterPeriodsWithNoSalesData ? daysWithSales[hour][d] : weekdaysInRange[d];
                DayOfWeekSummary day = row.getDay(d);
                day.setTotalSales(new Price(totals[hour][d], Price.DEFAULT_ROUND_AMOUNT));
                day.setDayCount(count);
                day.setAverageSales(count == 0 ? 0 : totals[hour][d] / count);
            }
            out.add(row);
        }
        return out;
    }

    /** How many of each weekday (0 = Monday) the range holds; the days seen when it is open. */
    private static int[] countWeekdays(Date start, Date end, Set<Date> seen) {
        int[] count = new int[7];
        if (start == null || end == null) {
            Calendar cal = Calendar.getInstance();
            for (Date d : seen) {
                cal.setTime(d);
                count[(cal.get(Calendar.DAY_OF_WEEK) + 5) % 7]++;
            }
            return count;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        Calendar last = Calendar.getInstance();
        last.setTime(end);
        while (!cal.after(last)) {
            count[(cal.get(Calendar.DAY_OF_WEEK) + 5) % 7]++;
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return count;
    }
}
