package ordermate.database.finance.timesheet;

import java.text.DateFormat;
import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.departments.Department;
import ordermate.database.misc.TradingDay;
import ordermate.database.users.User;

/**
 * A staff member's clock-in/out. The modified times, when set, replace the recorded ones for
 * reporting and pay.
 */
@Table("finance_timesheet")
public class FinanceTimesheet extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_user")
        public Property<User> USER;
        @Column("fk_department")
        public Property<Department> DEPARTMENT;
        @Column("fk_trading_day")
        public Property<TradingDay> TRADING_DAY;
        public Property<Date> TIME_IN;
        public Property<Date> TIME_OUT;
        public Property<Date> TIME_IN_MOD;
        public Property<Date> TIME_OUT_MOD;
        public Property<Boolean> MODIFIED;
        public Property<Price> PAY_RATE;
        @NotPersisted public Property<Date> REPORTING_TIME_IN;
        @NotPersisted public Property<Date> REPORTING_TIME_OUT;
        @NotPersisted public Property<Long> TOTAL_MILLIS;
        @NotPersisted public Property<Price> TOTAL_PAY;
    }

    public static final Props Properties = new Props();

    private User user;
    private Department department;
    private TradingDay tradingDay;
    private Date timeIn;
    private Date timeOut;
    private Date timeInMod;
    private Date timeOutMod;
    private boolean modified;
    private Price payRate = Price.ZERO_DOLLAR;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Department getDepartment() { return department; }
    public void setDepartment(Department department) { this.department = department; }
    public TradingDay getTradingDay() { return tradingDay; }
    public void setTradingDay(TradingDay tradingDay) { this.tradingDay = tradingDay; }
    public Date getTimeIn() { return timeIn; }
    public void setTimeIn(Date timeIn) { this.timeIn = timeIn; }
    public Date getTimeOut() { return timeOut; }
    public void setTimeOut(Date timeOut) { this.timeOut = timeOut; }
    public Date getTimeInMod() { return timeInMod; }
    public void setTimeInMod(Date timeInMod) { this.timeInMod = timeInMod; }
    public Date getTimeOutMod() { return timeOutMod; }
    public void setTimeOutMod(Date timeOutMod) { this.timeOutMod = timeOutMod; }
    public boolean isModified() { return modified; }
    public void setModified(boolean modified) { this.modified = modified; }
    public Price getPayRate() { return payRate; }
    public void setPayRate(Price payRate) { this.payRate = payRate; }

    public String getPayrollId() { return user == null ? null : user.getPayrollId(); }

    public Date getReportingTimeIn() { return timeInMod != null ? timeInMod : timeIn; }
    public Date getReportingTimeOut() { return timeOutMod != null ? timeOutMod : timeOut; }

    /** Worked time in milliseconds (0 while still clocked in). */
    public Long getTotalMillis() {
        Date in = getReportingTimeIn();
        Date out = getReportingTimeOut();
        return in == null || out == null || out.before(in) ? 0L : out.getTime() - in.getTime();
    }

    /** Hours worked times the pay rate, to the cent. */
    public Price getTotalPay() {
        double hours = getTotalMillis() / 3600000.0;
        double rate = payRate == null ? 0.0 : payRate.doubleValue();
        return new Price(Math.round(hours * rate * 100.0) / 100.0);
    }

    /** The staff member and the day clocked in, e.g. "Admin Dec 12, 2026". */
    @Override
    public String toString() {
        String name = user == null ? "" : user.getLabel();
        Date in = getReportingTimeIn();
        return in == null ? name : name + " " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(in);
    }

    /** After the times were edited: marks the sheet modified and files it under the clock-in day. */
    public void setNewTimesheetVars() {
        modified = true;
        Date in = getReportingTimeIn();
        if (in != null) {
            TradingDay day = ordermate.database.queries.misc.TradingDayQueries.getTradingDayForDateAndTime(in);
            if (day != null) tradingDay = day;
        }
    }
}
