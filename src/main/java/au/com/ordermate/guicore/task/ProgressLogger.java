package au.com.ordermate.guicore.task;

import ordermate.OrderMate;

/**
 * Slot that writes each started task to the log.
 */
public class ProgressLogger
{
    public void logProgress(String message)
    {
        OrderMate.LOG.info("Starting task: " + message);
    }
}
