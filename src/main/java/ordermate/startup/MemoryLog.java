package ordermate.startup;

import java.util.Timer;
import java.util.TimerTask;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * Logs the memory use every five minutes, as a warning when over 90% of the maximum is used.
 */
public class MemoryLog extends AbstractTask
{
    static final long PERIOD_MS = 5 * 60000L;

    private final String name;

    public MemoryLog(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        new Timer(name, true).schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Runtime runtime = Runtime.getRuntime();
                long mb = 1024L * 1024L;
                long used = runtime.totalMemory() - runtime.freeMemory();
                String message = "Memory used " + used / mb + "MB of " + runtime.totalMemory() / mb + "MB allocated, maximum "
                        + runtime.maxMemory() / mb + "MB";
                if (used > runtime.maxMemory() * 0.9) {
                    OrderMate.LOG.warn(message);
                }
                else {
                    OrderMate.LOG.info(message);
                }
            }
        }, 0, PERIOD_MS);
        emitProgress();
    }
}
