package ordermate.database.searchers.reports.snapshot;

import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ordermate.database.misc.DayPart;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/**
 * The snapshot report: sales per account type and day part (optionally per sales location) over a
 * date range.
 */
public class SnapshotReportSearcher {
    private final List<DayPart> dayParts;
    private final Params params = new Params();
    private final SalesSearcher salesSearcher = new SalesSearcher();

    public SnapshotReportSearcher(List<DayPart> dayParts) {
        this.dayParts = dayParts == null ? new ArrayList<DayPart>() : dayParts;
    }

    public Params getParams() {
        return params;
    }

    public SalesSearcher getSalesSearcher() {
        return salesSearcher;
    }

    public List<DayPart> getDayParts() {
        return dayParts;
    }

    /** The dates the snapshot covers. */
    public static class Params {
        private final RangeQuerySearchFilter<Date> dateFilter = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);

        public RangeQuerySearchFilter<Date> getDateFilter() {
            return dateFilter;
        }
    }

    /** Sales rows (location, account type, day part, count, total). */
    public class SalesSearcher {
        private boolean groupByLocation = true;

        public void setGroupByLocation(boolean groupByLocation) {
            this.groupByLocation = groupByLocation;
        }

        public boolean isGroupByLocation() {
            return groupByLocation;
        }

        /** Rows of (location or null, account type, day part label or null, accounts, total). */
        public List<Object[]> search() {
            ReportQuery q = SalesSql.accounts();
            q.select(groupByLocation ? SalesSql.SALES_LOCATION_NAME + " AS location" : "NULL AS location",
                    SalesSql.ACCOUNT_TYPE + " AS account_type");
            String part = SalesSql.dayPartCase(q, dayParts, SalesSql.ACCOUNT_TIME);
            q.select(part + " AS day_part", "COUNT(*) AS accounts", "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS total");
            Date start = params.dateFilter.hasSearchValue() ? params.dateFilter.getStart() : null;
            Date end = params.dateFilter.hasSearchValue() ? params.dateFilter.getEnd() : null;
            q.days(SalesSql.TRADING_DAY_DATE, start, end);
            return q.groupBy("location", "account_type", "day_part").orderBy("location", "account_type", "day_part").rows();
        }
    }
}
