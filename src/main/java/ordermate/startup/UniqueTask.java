package ordermate.startup;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Set;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * Allows one instance of the product per user on this computer: the local registries on the
 * given ports are asked whether one already carries this user's instance name; if not, the name
 * is bound in this instance's own registry.
 */
public class UniqueTask extends AbstractTask
{
    private final String product;
    private final String userName;
    private final Set<Integer> ports;
    private Remote marker;

    public UniqueTask(String product, String userName, Set<Integer> ports)
    {
        this.product = product;
        this.userName = userName;
        this.ports = ports;
    }

    String getInstanceName()
    {
        return product + ":" + userName;
    }

    @Override
    public String getName()
    {
        return "Checking for other instances";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        int ownPort = StaticPortRangeRMIStartupTask.getLocalPort();
        for (Integer port : ports) {
            if (port.intValue() == ownPort) {
                continue;
            }
            try {
                Registry registry = LocateRegistry.getRegistry(host, port);
                if (Arrays.asList(registry.list()).contains(getInstanceName())) {
                    throw new OrderMateSetupException(this, product + " is already running for " + userName,
                            new String[] { "Only one " + product + " may run per user on this computer.", "Switch to the open window." }, true);
                }
            } catch (java.rmi.RemoteException ex) {
                // nothing answers on that port: no instance there
            }
        }
        Registry own = StaticPortRangeRMIStartupTask.getLocalRegistry();
        if (own != null) {
            marker = new InstanceMarker();
            own.rebind(getInstanceName(), UnicastRemoteObject.exportObject(marker, 0, null,
                    new StaticPortRangeRMIStartupTask.LoopbackServerSocketFactory()));
        }
        else {
            OrderMate.LOG.warn("No local registry: this instance cannot be seen by other instances");
        }
        emitProgress();
    }

    private static final class InstanceMarker implements Remote
    {
    }
}
