package ordermate.database.finance;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.misc.TradingDay;

/** One trading shift (e.g. lunch) of a trading day: opened, then closed. */
@Table("finance_shift")
public class Shift extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_trading_day")
        public Property<TradingDay> TRADING_DAY;
        public Property<Date> OPEN_TIME;
        public Property<Date> CLOSE_TIME;
    }

    public static final Props Properties = new Props();

    private TradingDay tradingDay;
    private Date openTime = new Date();
    private Date closeTime;

    public TradingDay getTradingDay() { return tradingDay; }
    public void setTradingDay(TradingDay tradingDay) { this.tradingDay = tradingDay; }
    public Date getOpenTime() { return openTime; }
    public void setOpenTime(Date openTime) { this.openTime = openTime; }
    public Date getCloseTime() { return closeTime; }
    public void setCloseTime(Date closeTime) { this.closeTime = closeTime; }

    public boolean isClosed() { return closeTime != null; }

    /** Shifts opened between the two dates (whole days), oldest first. */
    public static List<Shift> getAllShiftsFor(Date from, Date to) {
        return PersistenceManager.getObjectList(Shift.class, Query.select(Shift.class)
                .wherePropertyBetween(Properties.OPEN_TIME, from, to, SQLDateType.DATE).orderBy(Properties.OPEN_TIME).toString());
    }

    public static Shift getLastShiftClosedOnOrBefore(Date date) {
        return PersistenceManager.getObject(Shift.class, "SELECT * FROM finance_shift WHERE close_time IS NOT NULL"
                + " AND close_time <= ? ORDER BY close_time DESC LIMIT 1", date);
    }

    /** The distinct shift names in use. */
    public static List<String> getShiftNames() {
        List<String> names = new ArrayList<String>();
        for (Shift s : PersistenceManager.getObjectList(Shift.class, Query.select(Shift.class).orderBy(Properties.LABEL).toString())) {
            if (s.getLabel() != null && !names.contains(s.getLabel())) names.add(s.getLabel());
        }
        return names;
    }
}
