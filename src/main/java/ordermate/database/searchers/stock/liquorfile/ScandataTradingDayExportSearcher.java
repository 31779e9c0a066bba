package ordermate.database.searchers.stock.liquorfile;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;

import ordermate.database.misc.TradingDay;
import ordermate.integration.liquorfile.scandata.ScandataTradingDayExport;

/** The scan data exports of the trading days in a date range, latest first. */
public class ScandataTradingDayExportSearcher extends PropertySearcher<ScandataTradingDayExport> {
    private final RangeQuerySearchFilter<Date> dateRange = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return super.addQueryRestriction(query.linkUsing(ScandataTradingDayExport.Properties.TRADING_DAY));
        }
    };

    public ScandataTradingDayExportSearcher() {
        super(ScandataTradingDayExport.class);
        addSearchFilter(dateRange);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(ScandataTradingDayExport.class).orderBy(ScandataTradingDayExport.Properties.ID, false);
    }

    public RangeQuerySearchFilter<Date> getDateFilter() {
        return dateRange;
    }
}
