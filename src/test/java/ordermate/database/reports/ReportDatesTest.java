package ordermate.database.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import norvavex.screens.reports.saleshistory.ComboDateRangeSearchField;

import ordermate.database.misc.TradingDay;
import ordermate.database.reports.periodtrend.PeriodTrendReportCompiler;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.reports.sales.time.SalesHistoryReport;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.database.searchers.reports.sales.time.SalesHistoryReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dates of the seeded week (see {@link ReportFixture}) as the report screens hand them on: a
 * From/To range ends on the To day, and a period date stands for the whole period.
 */
public class ReportDatesTest {
    private static final double D = 0.0001;

    @BeforeClass
    public static void seed() throws Exception {
        ReportFixture.load();
    }

    private static double sold(ItemSoldReportSearcher searcher) {
        double total = 0;
        for (ItemSoldReport r : searcher.search()) {
            total += r.getSalesValueRaw().doubleValue();
        }
        return total;
    }

    /** The To day is the last one searched: one day, a day with no sales, and two days. */
    @Test
    public void aDateRangeEndsOnTheToDay() {
        ItemSoldReportSearcher searcher = new ItemSoldReportSearcher();
        DateRangeSearchField field = new DateRangeSearchField("Date", searcher.getTradingDayDateRangeFilter(), null, null);

        field.getDateRangePanel().setDates(ReportFixture.day1, ReportFixture.day1);
        field.getSearchProperty();
        assertEquals(24.0, sold(searcher), D);

        field.getDateRangePanel().setDates(ReportFixture.date("2024-03-03"), ReportFixture.date("2024-03-03"));
        field.getSearchProperty();
        assertTrue(searcher.search().isEmpty());

        field.getDateRangePanel().setDates(ReportFixture.day1, ReportFixture.day2);
        field.getSearchProperty();
        assertEquals(40.0, sold(searcher), D);
    }

    /** A month offered by its first day covers the whole month, in the items sold and the period trend. */
    @Test
    public void aPeriodDateCoversItsWholePeriod() {
        Date march = ReportFixture.date("2024-03-01");
        ItemSoldReportSearcher searcher = new ItemSoldReportSearcher();
        new FixedRangeSearchFilter<Date>(searcher.getTradingDayDateRangeFilter(), DateOffsetFunctions.END_MONTH).setSearchValue(march);
        assertEquals(44.0, sold(searcher), D);

        PeriodTrendReportCompiler trend = new PeriodTrendReportCompiler();
        trend.setPeriod(PeriodReportAdapter.MONTHLY);
        trend.getDateRangeFilter().setStart(march);
        trend.getDateRangeFilter().setEnd(march);
        List<Object[]> rows = trend.compile();
        assertEquals(1, rows.size());
        assertEquals(44.0, (Double) rows.get(0)[rows.get(0).length - 1], D);
    }

    /**
     * A week field (Weekly KTS Report, Sales History by Week) refills its weeks on each search, off the
     * event thread; the refill starts no further search and never leaves the range open (no null bound).
     */
    @Test
    public void aSearchOfAPeriodFieldStartsNoOtherSearchAndKeepsItsRange() throws Exception {
        AtomicInteger refreshes = new AtomicInteger();
        List<Date> starts = new ArrayList<Date>();
        RangeQuerySearchFilter<Date> filter = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE) {
            @Override
            public void setStart(Date start) {
                starts.add(start);
                super.setStart(start);
            }
        };
        ComboDateRangeSearchField field = new ComboDateRangeSearchField(filter, PeriodReportAdapter.WEEK_ENDING,
                new RefreshAction(refreshes::incrementAndGet));
        starts.clear();

        field.getSearchProperty();
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(0, refreshes.get());
        assertFalse(starts.isEmpty() || starts.contains(null));
    }

    /** Sales History by Month: the month the period field offers (its first day) covers the whole month. */
    @Test
    public void aPeriodFieldDateCoversItsWholePeriod() throws Exception {
        SalesHistoryReportSearcher searcher = new SalesHistoryReportSearcher(PeriodReportAdapter.MONTHLY);
        ComboDateRangeSearchField field = new ComboDateRangeSearchField(searcher.getTradingDayDateRangeFilter(), PeriodReportAdapter.MONTHLY, null);
        field.getSearchProperty();
        SwingUtilities.invokeAndWait(() -> { });

        List<SalesHistoryReport> rows = searcher.search();
        assertEquals(1, rows.size());
        assertEquals(ReportFixture.date("2024-03-01"), rows.get(0).getPeriodStartDate());
        assertEquals(44.0, rows.get(0).getSalesValue().doubleValue(), D);
    }
}
