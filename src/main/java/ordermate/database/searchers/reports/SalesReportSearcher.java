package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.sales.Account;
import ordermate.database.sales.SalesItemQuantity;
import ordermate.database.sales.itemfilter.TimeSearchFilter;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * A report searcher over sales: trading days, sales locations, shifts, time of day, users and
 * terminals, applied to the queries of {@link SalesSql}.
 */
public abstract class SalesReportSearcher<T> extends DateSearcher<T> {
    private final MultiOptionSearchFilter salesLocationFilter = new MultiOptionSearchFilter(Terminal.Properties.SALES_LOCATION);
    private final MultiOptionSearchFilter shiftFilter = new MultiOptionSearchFilter(SalesItemQuantity.Properties.SHIFT);
    private final MultiOptionSearchFilter userFilter = new MultiOptionSearchFilter(Account.Properties.OPENING_USER);
    private final MultiOptionSearchFilter terminalFilter = new MultiOptionSearchFilter(FinanceTransaction.Properties.TERMINAL);
    private final TimeSearchFilter timeFilter = new TimeSearchFilter(SalesItemQuantity.Properties.CREATION_TIME);
    private final ObjectSearchFilter<TradingDay> tradingDayFilter = new ObjectSearchFilter<TradingDay>(Account.Properties.TRADING_DAY);

    protected SalesReportSearcher(Class<T> cls) {
        super(cls);
        init();
    }

    protected SalesReportSearcher(Class<T> cls, PeriodReportAdapter period) {
        super(cls, period);
        init();
    }

    private void init() {
        addSearchFilter(salesLocationFilter);
        addSearchFilter(shiftFilter);
        addSearchFilter(userFilter);
        addSearchFilter(terminalFilter);
        addSearchFilter(timeFilter);
        addSearchFilter(tradingDayFilter);
    }

    public MultiOptionSearchFilter getSalesLocationFilter() {
        return salesLocationFilter;
    }

    public MultiOptionSearchFilter getShiftFilter() {
        return shiftFilter;
    }

    public MultiOptionSearchFilter getUserFilter() {
        return userFilter;
    }

    public MultiOptionSearchFilter getUserSearchFilter() {
        return userFilter;
    }

    public MultiOptionSearchFilter getTerminalFilter() {
        return terminalFilter;
    }

    public TimeSearchFilter getTimeFilter() {
        return timeFilter;
    }

    public TimeSearchFilter getTimeSearchFilter() {
        return timeFilter;
    }

    public ObjectSearchFilter<TradingDay> getTradingDayFilter() {
        return tradingDayFilter;
    }

    /**
     * Restricts a query built by {@link SalesSql} (its table aliases) by every sales filter that has
     * a value; {@code timeColumn} is the time the sale was entered.
     */
    protected ReportQuery restrict(ReportQuery q, String timeColumn) {
        Object day = value(tradingDayFilter);
        if (day instanceof TradingDay) {
            q.eq(SalesSql.TRADING_DAY_ID, day);
        } else {
            q.days(SalesSql.TRADING_DAY_DATE, rangeStart(), rangeEnd());
        }
        q.in(SalesSql.SALES_LOCATION_ID, options(salesLocationFilter));
        q.in(SalesSql.SHIFT_NAME, names(options(shiftFilter)));
        q.in(userColumn(), options(userFilter));
        q.in(SalesSql.TERMINAL_ID, options(terminalFilter));
        time(q, timeColumn, timeFilter);
        return q;
    }

    /** The user the user filter applies to: the one who opened the account. */
    protected String userColumn() {
        return SalesSql.USER_ID;
    }

    /** Chosen options as text (shift filters hold shift configurations or their names). */
    protected static List<String> names(Collection<?> options) {
        List<String> out = new ArrayList<String>();
        for (Object o : options) {
            out.add(String.valueOf(o));
        }
        return out;
    }
}
