package ordermate.database.integration.accounting;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import ordermate.database.misc.TradingDay;

/** An accounting export that failed and is retried on later days. */
@Table("config_integration_acc_retry_export")
public class ConfigRetryExportTasks extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> TYPE;
        @Column("fk_trading_day") public Property<TradingDay> TRADING_DAY;
        public Property<Date> LAST_ATTEMPT;
        public Property<Integer> RETRY_COUNT;
        public Property<String> FAILURE_REASON;
    }

    public static final Props Properties = new Props();

    private String type;
    private TradingDay tradingDay;
    private Date lastAttempt;
    private Integer retryCount;
    private String failureReason;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public TradingDay getTradingDay() { return tradingDay; }
    public void setTradingDay(TradingDay tradingDay) { this.tradingDay = tradingDay; }
    public Date getLastAttempt() { return lastAttempt; }
    public void setLastAttempt(Date lastAttempt) { this.lastAttempt = lastAttempt; }
    public Integer getRetryCount() { return retryCount; }
    public void setRetryCount(Integer retryCount) { this.retryCount = retryCount; }
    public String getFailureReason() { return failureReason; }
    public void setFailureReason(String failureReason) { this.failureReason = failureReason; }

    /** Days a failed export is retried for. */
    public static final int RETRY_DAYS = 7;

    /** Failed exports last tried within the retry days, latest first. */
    public static List<ConfigRetryExportTasks> getFailedRetryExportTasksListWithinRetryDays() {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -RETRY_DAYS);
        return PersistenceManager.getObjectList(ConfigRetryExportTasks.class, "SELECT * FROM config_integration_acc_retry_export"
                + " WHERE last_attempt >= ? ORDER BY last_attempt DESC", from.getTime());
    }
}
