package ordermate.database.searchers.reports.sales.time;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordermate.database.inventory.PriceLevel;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.yearonyear.SalesYearOnYearReport;
import ordermate.database.searchers.reports.SalesReportSearcher;

/**
 * Sales of the chosen period and of the same period in each of the previous years, with the
 * difference to the year before.
 */
public class SalesYearOnYearReportSearcher extends SalesReportSearcher<SalesYearOnYearReport> {
    /** How many years are compared. */
    private static final int YEARS = 5;
    private final String sqlFunction;
    private final ObjectSearchFilter<PriceLevel> priceLevelFilter = new ObjectSearchFilter<PriceLevel>(PriceLevel.Properties.ID);

    /** @param sqlFunction format giving the first day of a period (see YearOnYearPeriod) */
    public SalesYearOnYearReportSearcher(String sqlFunction) {
        super(SalesYearOnYearReport.class);
        this.sqlFunction = sqlFunction;
        addSearchFilter(priceLevelFilter);
    }

    public ObjectSearchFilter<PriceLevel> getPriceLevelFilter() {
        return priceLevelFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select("MIN(" + String.format(sqlFunction, SalesSql.TRADING_DAY_DATE) + ") AS period",
                "SUM(" + SalesSql.VALUE + ") AS sales_value");
        restrict(q, SalesSql.QTY_TIME);
        return q.eq(SalesSql.PRICE_LEVEL_ID, value(priceLevelFilter));
    }

    @Override
    public List<SalesYearOnYearReport> search() {
        List<SalesYearOnYearReport> rows = new ArrayList<SalesYearOnYearReport>();
        Date start = rangeStart();
        Date end = rangeEnd();
        if (start == null || end == null) {
            return rows;
        }
        for (int year = YEARS - 1; year >= 0; year--) {
            getTradingDayDateRangeFilter().setStart(shift(start, -year));
            getTradingDayDateRangeFilter().setEnd(shift(end, -year));
            List<SalesYearOnYearReport> found = super.search();
            SalesYearOnYearReport row = found.isEmpty() ? new SalesYearOnYearReport() : found.get(0);
            if (row.getPeriod() == null) {
                row.setPeriod(shift(start, -year));
            }
            double value = row.getSalesValue() == null ? 0 : row.getSalesValue().doubleValue();
            row.setSalesValue(new Price(value, Price.DEFAULT_ROUND_AMOUNT));
            if (!rows.isEmpty()) {
                double previous = rows.get(rows.size() - 1).getSalesValue().doubleValue();
                row.setDiffToPrevious(new Price(value - previous, Price.DEFAULT_ROUND_AMOUNT));
                row.setDiffToPreviousPc(previous == 0 ? null : (value - previous) / previous);
            }
            rows.add(row);
        }
        getTradingDayDateRangeFilter().setStart(start);
        getTradingDayDateRangeFilter().setEnd(end);
        return rows;
    }

    private static Date shift(Date d, int years) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.YEAR, years);
        return cal.getTime();
    }
}
