package ordermate.database.misc;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Table("system_trading_day")
public class TradingDay extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        public Property<Date> DATE;
        public Property<Date> OPEN_DATE_TIME;
        public Property<Date> CLOSE_DATE_TIME;
    }

    public static final Props Properties = new Props();

    private Date date;
    private Date openDateTime;
    private Date closeDateTime;

    public Date getDate() {
        return date;
    }

    public void setDate(Date v) {
        date = v;
        markChanged();
    }

    public Date getOpenDateTime() {
        return openDateTime;
    }

    public void setOpenDateTime(Date v) {
        openDateTime = v;
        markChanged();
    }

    public Date getCloseDateTime() {
        return closeDateTime;
    }

    public void setCloseDateTime(Date v) {
        closeDateTime = v;
        markChanged();
    }
    /** Trading days, oldest first. */
    public static List<TradingDay> getAllTradingDays() {
        return PersistenceManager.getObjectList(TradingDay.class, Query.select(TradingDay.class).orderBy(Properties.DATE).toString());
    }

    /** The latest trading day, null when none has started. */
    public static TradingDay getCurrentTradingDay() {
        return PersistenceManager.getObject(TradingDay.class, Query.select(TradingDay.class).orderByDesc(Properties.DATE).limit(1).toString());
    }

    @Override
    public String toString() {
        return date == null ? "" : new java.text.SimpleDateFormat("EEE, dd MMM yyyy").format(date);
    }

    /** Period start dates derived from the trading days, newest first. */
    public static final class ReportDates {

        private ReportDates() {
        }

        public static List<Date> getStartMonthDates() {
            return starts(Calendar.MONTH);
        }

        public static List<Date> getStartQuarterDates() {
            return starts(-1);
        }

        public static List<Date> getStartYearDates() {
            return starts(Calendar.YEAR);
        }

        /** The Sundays ending the weeks that have trading days. */
        public static List<Date> getLastDayOfWeekDates() {
            Set<Date> result = new LinkedHashSet<Date>();
            for (TradingDay day : reversed()) {
                Calendar c = Calendar.getInstance();
                c.setTime(day.getDate());
                while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                result.add(c.getTime());
            }
            return new ArrayList<Date>(result);
        }

        private static List<TradingDay> reversed() {
            List<TradingDay> days = getAllTradingDays();
            Collections.reverse(days);
            return days;
        }

        private static List<Date> starts(int field) {
            Set<Date> result = new LinkedHashSet<Date>();
            for (TradingDay day : reversed()) {
                if (day.getDate() == null) {
                    continue;
                }
                Calendar c = Calendar.getInstance();
                c.setTime(day.getDate());
                c.set(Calendar.DAY_OF_MONTH, 1);
                if (field == Calendar.YEAR) {
                    c.set(Calendar.MONTH, Calendar.JANUARY);
                } else if (field == -1) {
                    c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
                }
                result.add(c.getTime());
            }
            return new ArrayList<Date>(result);
        }
    }
}
