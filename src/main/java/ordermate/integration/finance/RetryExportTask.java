package ordermate.integration.finance;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import au.com.ordermate.util.DateDMY;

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
                AccountingExportFunction function = AccountingExportFunction.valueOf(task.getType());
                // a file export goes to the working directory, named after the function and the day
                String fileName = new File(System.getProperty("user.dir"), function
                        + (day == null ? "" : " " + new DateDMY(day).toStringHyphens()) + exporter.getReportFormat().getExportFileExtension()).getPath();
                AccountingExportParams params = new AccountingExportParams(day, day == null ? null : nextDay(day), fileName);
                failure = exporter.export(function, params);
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
