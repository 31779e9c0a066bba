package ordermate.integration.finance;

import java.util.Calendar;
import java.util.Date;

import ordermate.OrderMate;
import ordermate.database.integration.accounting.ConfigRetryExportTasks;

/**
 * Tries again every accounting export that failed within the retry days: a success removes the
 * failed task, another failure updates its attempt time, count and reason.
 */
public class RetryExportTask implements Runnable {

    @Override
    public void run() {
        AccountingExporter exporter = AccountingExportManager.getInstance().getAccountingIntegrationExporter();
        for (ConfigRetryExportTasks task : ConfigRetryExportTasks.getFailedRetryExportTasksListWithinRetryDays()) {
            String failure;
            try {
                Date day = task.getTradingDay() == null ? null : task.getTradingDay().getDate();
                AccountingExportParams params = new AccountingExportParams(day, day == null ? null : nextDay(day), (String) null);
                failure = exporter.export(AccountingExportFunction.valueOf(task.getType()), params);
            } catch (Exception ex) {
                failure = ex.getMessage() == null ? ex.toString() : ex.getMessage();
            }
            if (failure == null) {
                task.delete();
            } else {
                OrderMate.LOG.warn("Accounting export retry failed for " + task.getType() + ": " + failure);
                task.setLastAttempt(new Date());
                task.setRetryCount(task.getRetryCount() == null ? 1 : task.getRetryCount() + 1);
                task.setFailureReason(failure);
                task.save();
            }
        }
    }

    private static Date nextDay(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }
}
