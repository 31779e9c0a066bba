package ordermate.database.searchers.reports.sales.time;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.time.SalesHistoryReport;
import ordermate.database.sales.Account;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.searchers.reports.SalesReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * Sales per period (day, week, month, quarter or year) over the searched trading days; periods
 * without sales are listed with zero unless left out.
 */
public class SalesHistoryReportSearcher extends SalesReportSearcher<SalesHistoryReport> {
    /** Not a Calendar field: three months. */
    private static final int QUARTER = -3;
    private boolean includeEmptyDates = true;
    private final ObjectSearchFilter<Customer> customerFilter = new ObjectSearchFilter<Customer>(Account.Properties.CUSTOMER);
    private final ObjectSearchFilter<CustomerCategory> customerTypeFilter = new ObjectSearchFilter<CustomerCategory>(
            Customer.Properties.CATEGORY);

    public SalesHistoryReportSearcher(PeriodReportAdapter period) {
        super(SalesHistoryReport.class, period);
        addSearchFilter(customerFilter);
        addSearchFilter(customerTypeFilter);
    }

    public ObjectSearchFilter<Customer> getCustomerFilter() {
        return customerFilter;
    }

    public ObjectSearchFilter<CustomerCategory> getCustomerTypeFilter() {
        return customerTypeFilter;
    }

    public void setIncludeEmptyDates(boolean includeEmptyDates) {
        this.includeEmptyDates = includeEmptyDates;
    }

    /** The period combos offer one date per period (week ends; month, quarter and year starts): the search covers their whole periods. */
    @Override
    public Date rangeStart() {
        return getPeriod() == null ? super.rangeStart() : getPeriod().getDateOffset().calcStart(super.rangeStart());
    }

    @Override
    public Date rangeEnd() {
        return getPeriod() == null ? super.rangeEnd() : getPeriod().getDateOffset().calcEnd(super.rangeEnd());
    }

    /** Calendar field one period spans. */
    private int unit() {
        PeriodReportAdapter p = getPeriod();
        if (p == PeriodReportAdapter.WEEK_ENDING) {
            return Calendar.WEEK_OF_YEAR;
        }
        if (p == PeriodReportAdapter.MONTHLY) {
            return Calendar.MONTH;
        }
        if (p == PeriodReportAdapter.QUARTER) {
            return QUARTER;
        }
        return p == PeriodReportAdapter.YEAR ? Calendar.YEAR : Calendar.DAY_OF_MONTH;
    }

    /** SQL for the first day of the period a trading day falls in. */
    static String periodStart(String day, int unit) {
        switch (unit) {
            case Calendar.WEEK_OF_YEAR:
                return "DATE_SUB(DATE(" + day + "), INTERVAL WEEKDAY(" + day + ") DAY)";
            case Calendar.MONTH:
                return "DATE(DATE_FORMAT(" + day + ", '%Y-%m-01'))";
            case QUARTER:
                return "MAKEDATE(YEAR(" + day + "), 1) + INTERVAL (QUARTER(" + day + ") - 1) QUARTER";
            case Calendar.YEAR:
                return "DATE(DATE_FORMAT(" + day + ", '%Y-01-01'))";
            default:
                return "DATE(" + day + ")";
        }
    }

    @Override
    protected ReportQuery createQuery() {
        String start = periodStart(SalesSql.TRADING_DAY_DATE, unit());
        ReportQuery q = SalesSql.accounts().select(start + " AS period_start_date", "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS sales_value");
        restrict(q, SalesSql.ACCOUNT_TIME);
        q.eq(SalesSql.CUSTOMER_ID, value(customerFilter));
        q.eq(SalesSql.CUSTOMER_CATEGORY_ID, value(customerTypeFilter));
        return q.groupBy("period_start_date").orderBy("period_start_date");
    }

    @Override
    public List<SalesHistoryReport> search() {
        List<SalesHistoryReport> rows = super.search();
        Date from = rangeStart();
        Date to = rangeEnd();
        if (!includeEmptyDates || from == null || to == null) {
            return rows;
        }
        Map<Long, SalesHistoryReport> byDay = new HashMap<Long, SalesHistoryReport>();
        for (SalesHistoryReport row : rows) {
            byDay.put(dayOf(row.getPeriodStartDate()), row);
        }
        List<SalesHistoryReport> all = new ArrayList<SalesHistoryReport>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(firstOfPeriod(from));
        while (!cal.getTime().after(to)) {
            SalesHistoryReport row = byDay.get(cal.getTimeInMillis());
            if (row == null) {
                row = new SalesHistoryReport();
                row.setPeriodStartDate(cal.getTime());
                row.setSalesValue(new au.com.ordermate.util.Price(0, au.com.ordermate.util.Price.DEFAULT_ROUND_AMOUNT));
            }
            all.add(row);
            if (unit() == Calendar.WEEK_OF_YEAR) {
                cal.add(Calendar.DAY_OF_MONTH, 7);
            } else if (unit() == QUARTER) {
                cal.add(Calendar.MONTH, 3);
            } else {
                cal.add(unit(), 1);
            }
        }
        return all;
    }

    private long firstOfPeriod(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayOf(d));
        if (unit() == Calendar.WEEK_OF_YEAR) {
            cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (unit() == Calendar.MONTH) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } else if (unit() == QUARTER) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
        } else if (unit() == Calendar.YEAR) {
            cal.set(Calendar.DAY_OF_YEAR, 1);
        }
        return cal.getTimeInMillis();
    }

    private static long dayOf(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
