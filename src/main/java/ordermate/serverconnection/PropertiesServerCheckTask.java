package ordermate.serverconnection;

import java.rmi.RemoteException;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.startup.OrderMateSetupException;

/**
 * Checks that the server's properties service answers. Without it server-side settings (such as
 * the scheduled tasks) are not available, but the program can still run.
 */
public class PropertiesServerCheckTask extends AbstractTask
{
    @Override
    public String getName()
    {
        return "Checking server properties";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws OrderMateSetupException
    {
        try {
            PropertiesServerClient.getProperty("Version");
        } catch (RemoteException ex) {
            throw new OrderMateSetupException(this, "The server properties service did not answer",
                    new String[] { ex.getMessage(), "Server settings such as scheduled tasks will not be available." }, ex, false);
        }
        emitProgress();
    }
}
