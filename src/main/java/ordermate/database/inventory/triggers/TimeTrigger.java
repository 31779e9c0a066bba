package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.Calendar;
import java.util.Date;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class TimeTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<Date> START_TIME;
        public Property<Date> END_TIME;
        public Property<Boolean> MONDAY;
        public Property<Boolean> TUESDAY;
        public Property<Boolean> WEDNESDAY;
        public Property<Boolean> THURSDAY;
        public Property<Boolean> FRIDAY;
        public Property<Boolean> SATURDAY;
        public Property<Boolean> SUNDAY;
        public Property<Boolean> JANUARY;
        public Property<Boolean> FEBUARY;
        public Property<Boolean> MARCH;
        public Property<Boolean> APRIL;
        public Property<Boolean> MAY;
        public Property<Boolean> JUNE;
        public Property<Boolean> JULY;
        public Property<Boolean> AUGUST;
        public Property<Boolean> SEPTEMBER;
        public Property<Boolean> OCTOBER;
        public Property<Boolean> NOVEMBER;
        public Property<Boolean> DECEMBER;
    }

    public static final Props Properties = new Props();

    private Date startTime;
    private Date endTime;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    private boolean january;
    private boolean febuary;
    private boolean march;
    private boolean april;
    private boolean may;
    private boolean june;
    private boolean july;
    private boolean august;
    private boolean september;
    private boolean october;
    private boolean november;
    private boolean december;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
        markChanged();
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
        markChanged();
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
        markChanged();
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
        markChanged();
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
        markChanged();
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
        markChanged();
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
        markChanged();
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
        markChanged();
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
        markChanged();
    }

    public boolean isJanuary() {
        return january;
    }

    public void setJanuary(boolean january) {
        this.january = january;
        markChanged();
    }

    public boolean isFebuary() {
        return febuary;
    }

    public void setFebuary(boolean febuary) {
        this.febuary = febuary;
        markChanged();
    }

    public boolean isMarch() {
        return march;
    }

    public void setMarch(boolean march) {
        this.march = march;
        markChanged();
    }

    public boolean isApril() {
        return april;
    }

    public void setApril(boolean april) {
        this.april = april;
        markChanged();
    }

    public boolean isMay() {
        return may;
    }

    public void setMay(boolean may) {
        this.may = may;
        markChanged();
    }

    public boolean isJune() {
        return june;
    }

    public void setJune(boolean june) {
        this.june = june;
        markChanged();
    }

    public boolean isJuly() {
        return july;
    }

    public void setJuly(boolean july) {
        this.july = july;
        markChanged();
    }

    public boolean isAugust() {
        return august;
    }

    public void setAugust(boolean august) {
        this.august = august;
        markChanged();
    }

    public boolean isSeptember() {
        return september;
    }

    public void setSeptember(boolean september) {
        this.september = september;
        markChanged();
    }

    public boolean isOctober() {
        return october;
    }

    public void setOctober(boolean october) {
        this.october = october;
        markChanged();
    }

    public boolean isNovember() {
        return november;
    }

    public void setNovember(boolean november) {
        this.november = november;
        markChanged();
    }

    public boolean isDecember() {
        return december;
    }

    public void setDecember(boolean december) {
        this.december = december;
        markChanged();
    }

    public static final Types TYPE = Types.TIME_TYPE;

    /** The end of the daily window (the template edits it under this constant). */
    public static final Property<Date> END_TIME = Properties.END_TIME;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /**
     * Active on a ticked weekday of a ticked month between the start and end time of day; a window whose end
     * is before its start runs past midnight.
     */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Calendar now = Calendar.getInstance();
        now.setTime(context.getTime());
        boolean[] days = { sunday, monday, tuesday, wednesday, thursday, friday, saturday };
        boolean[] months = { january, febuary, march, april, may, june, july, august, september, october, november, december };
        if (!days[now.get(Calendar.DAY_OF_WEEK) - 1] || !months[now.get(Calendar.MONTH)]) {
            return false;
        }
        return withinTimeOfDay(now, startTime, endTime);
    }

    /** Whether the time of day of {@code now} lies in [start, end); missing bounds are open. */
    static boolean withinTimeOfDay(Calendar now, Date start, Date end) {
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = start == null ? 0 : minuteOfDay(start);
        int to = end == null ? 24 * 60 : minuteOfDay(end);
        return from <= to ? minute >= from && minute < to : minute >= from || minute < to;
    }

    private static int minuteOfDay(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
