package ordermate.database.config.report;

import java.util.Calendar;
import java.util.Date;
import ordermate.database.misc.SystemProperty;

public class ReportConfigScheduleHelper {

    private ReportConfigScheduleHelper() {
    }

    /** When scheduled reports go out. */
    public enum ReportScheduleOptions {
        DAILY("Daily", "0 0 0 * * ?"),
        WEEKLY("Weekly (Monday)", "0 0 0 ? * MON"),
        MONTHLY("Monthly (1st)", "0 0 0 1 * ?"),
        END_OF_TRADING_DAY("End of trading day", "@tradingday"),
        AUTO_SEND_ON_COMPLETION("When the task completes", "@autosend");

        private final String name;
        private final String value;

        ReportScheduleOptions(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Moves the hour of a cron expression to one hour after the change-of-day time, so a daily report
     * covers a finished trading day. Special schedules ("@...") are returned as they are.
     */
    public static String amendCronHourToAfterRollover(String cron) {
        if (cron == null || cron.startsWith("@")) {
            return cron;
        }
        String[] fields = cron.trim().split("\\s+");
        if (fields.length < 3) {
            return cron;
        }
        Date change = SystemProperty.getInstance().getChangeDayTime();
        int hour = 0;
        int minute = 0;
        if (change != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(change);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
        fields[1] = String.valueOf(minute);
        fields[2] = String.valueOf((hour + 1) % 24);
        return String.join(" ", fields);
    }
}
