package ordermate.database.queries.misc;

import java.util.Date;

import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.misc.TradingDay;

/** Queries for trading days. */
public final class TradingDayQueries {

    private TradingDayQueries() {
    }

    /** The trading day running at the time: the latest one started on or before it. */
    public static TradingDay getTradingDayForDateAndTime(Date time) {
        return PersistenceManager.getObject(TradingDay.class, "SELECT * FROM system_trading_day WHERE date <= ? ORDER BY date DESC LIMIT 1", time);
    }
}
