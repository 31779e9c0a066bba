package ordermate.startup;

import java.rmi.NoSuchObjectException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * Registers the shutdown handling of this instance: on exit the local registry is closed so the
 * ports are free for the next start, and the exit is logged.
 */
public class ManagerStartupTask extends AbstractTask
{
    private final String productName;

    public ManagerStartupTask(String productName)
    {
        this.productName = productName;
    }

    @Override
    public String getName()
    {
        return "Starting managers";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Registry registry = StaticPortRangeRMIStartupTask.getLocalRegistry();
                if (registry != null) {
                    try {
                        UnicastRemoteObject.unexportObject(registry, true);
                    } catch (NoSuchObjectException ex) {
                        // already closed
                    }
                }
                OrderMate.LOG.info(productName + " stopped");
            }
        }, productName + " shutdown"));
        emitProgress();
    }
}
