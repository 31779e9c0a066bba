package ordermate.startup;

import java.rmi.RemoteException;
import java.util.List;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;
import ordermate.serverconnection.PosServerConnection;

/**
 * Looks up one of the POS server's remote services. Without it the program still runs, without
 * the functions the service provides.
 */
abstract class RemoteServiceStartupTask extends AbstractTask
{
    private final String serviceName;
    private final String unavailableHint;

    RemoteServiceStartupTask(String serviceName, String unavailableHint)
    {
        this.serviceName = serviceName;
        this.unavailableHint = unavailableHint;
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws OrderMateSetupException
    {
        List<String> servers = Config.getStringListValue("app_server");
        String host = servers.isEmpty() ? null : servers.get(0);
        try {
            PosServerConnection.lookup(host, serviceName);
            OrderMate.LOG.info(serviceName + " found on " + host);
        } catch (RemoteException ex) {
            throw new OrderMateSetupException(this, "The " + serviceName + " service on the server could not be reached",
                    new String[] { ex.getMessage(), unavailableHint }, ex, false);
        }
        emitProgress();
    }
}
