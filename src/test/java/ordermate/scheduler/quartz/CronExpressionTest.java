package ordermate.scheduler.quartz;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.Test;

/** Next run times of the scheduler's cron expressions. */
public class CronExpressionTest {

    private static String next(String cron, String after) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new CronExpression(cron).getNextValidTimeAfter(f.parse(after)));
    }

    @Test
    public void nextTimes() throws Exception {
        assertEquals("2025-03-03 09:00:00", next("0 0 9 ? * MON *", "2025-03-01 12:00:00"));
        assertEquals("2025-03-03 09:00:00", next("0 0 9 ? * MON *", "2025-03-03 08:59:59"));
        assertEquals("2025-03-10 09:00:00", next("0 0 9 ? * MON *", "2025-03-03 09:00:00"));
        assertEquals("2025-02-28 00:00:00", next("0 0 0 L * ?", "2025-02-03 10:00:00"));
        assertEquals("2025-04-01 09:00:00", next("0 0 9 1 1/1 ? * ", "2025-03-01 09:00:00"));
        assertEquals("2025-03-01 10:15:00", next("0 */15 10-11 * * ?", "2025-03-01 10:00:00"));
    }

    @Test(expected = ParseException.class)
    public void dayOfMonthAndDayOfWeekCannotBothBeSet() throws Exception {
        new CronExpression("0 0 0 1 * MON");
    }
}
