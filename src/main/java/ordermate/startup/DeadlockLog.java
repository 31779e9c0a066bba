package ordermate.startup;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Timer;
import java.util.TimerTask;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * Checks every minute for deadlocked threads and logs their stacks.
 */
public class DeadlockLog extends AbstractTask
{
    static final long PERIOD_MS = 60000L;

    private final String name;

    public DeadlockLog(String name)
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
        final ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        new Timer(name, true).schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                long[] ids = threads.findDeadlockedThreads();
                if (ids == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder("Deadlock detected between " + ids.length + " threads:\n");
                for (ThreadInfo info : threads.getThreadInfo(ids, true, true)) {
                    if (info != null) {
                        sb.append(info);
                    }
                }
                OrderMate.LOG.error(sb.toString());
            }
        }, PERIOD_MS, PERIOD_MS);
        emitProgress();
    }
}
