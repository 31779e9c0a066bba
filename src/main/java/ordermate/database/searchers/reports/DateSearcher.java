package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeJoinSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.Date;

import ordermate.database.misc.TradingDay;
import ordermate.database.sales.Account;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * A report searcher over a range of trading days; with a period adapter one chosen date gives the
 * whole period ending on it.
 */
public abstract class DateSearcher<T> extends ReportSearcher<T> {
    /** The dates of the trading days the report's accounts belong to. */
    private final RangeQuerySearchFilter<Date> tradingDayDateRangeFilter = new RangeJoinSearchFilter<Date>(
            new PropertiedObject.Property[] { Account.Properties.TRADING_DAY }, TradingDay.Properties.DATE);
    private PeriodReportAdapter period;
    private FixedRangeSearchFilter<Date> fixedRangeFilter;

    protected DateSearcher(Class<T> cls) {
        super(cls);
        addSearchFilter(tradingDayDateRangeFilter);
    }

    protected DateSearcher(Class<T> cls, PeriodReportAdapter period) {
        this(cls);
        this.period = period;
    }

    public RangeQuerySearchFilter<Date> getTradingDayDateRangeFilter() {
        return tradingDayDateRangeFilter;
    }

    public RangeQuerySearchFilter<Date> getDateRangeFilter() {
        return tradingDayDateRangeFilter;
    }

    public PeriodReportAdapter getPeriod() {
        return period;
    }

    public void setPeriodAdapter(PeriodReportAdapter period) {
        this.period = period;
        if (fixedRangeFilter != null && period != null) {
            fixedRangeFilter.setOffsetFunction(period.getDateOffset());
        }
    }

    /** One date of the period combo; it sets the trading day range to the period ending then. */
    public FixedRangeSearchFilter<Date> getFixedRangeFilter() {
        if (fixedRangeFilter == null) {
            fixedRangeFilter = new FixedRangeSearchFilter<Date>(tradingDayDateRangeFilter,
                    period == null ? PeriodReportAdapter.DAILY.getDateOffset() : period.getDateOffset());
        }
        return fixedRangeFilter;
    }

    /** First trading day searched (null = open); the fixed range filter writes into this range. */
    public Date rangeStart() {
        return start(tradingDayDateRangeFilter);
    }

    /** Last trading day searched (null = open). */
    public Date rangeEnd() {
        return end(tradingDayDateRangeFilter);
    }
}
