package ordermate.startup;

import java.io.File;

import org.apache.logging.log4j.core.Logger;

import au.com.ordermate.OMLogUtil;
import au.com.ordermate.OrderMateLog;
import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * Logs to the console and to the given file.
 */
public class LoggerSetupTask extends AbstractTask
{
    private final String logFile;

    public LoggerSetupTask(String logFile)
    {
        this.logFile = logFile;
    }

    @Override
    public String getName()
    {
        return "Setting up logging";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        Logger logger = OMLogUtil.createRootLogger("OrderMate", new File(logFile));
        OrderMate.LOG = logger;
        OrderMateLog.LOG = logger;
        emitProgress();
    }
}
