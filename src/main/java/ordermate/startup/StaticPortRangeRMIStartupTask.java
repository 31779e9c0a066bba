package ordermate.startup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.ExportException;
import java.util.Set;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.OrderMate;

/**
 * Starts this instance's RMI registry on the first free port of [basePort, basePort + rangeSize).
 * Ports found taken (by other instances) and the port taken here are added to usedPorts. At most
 * maxInstances registries may run in the range.
 */
public class StaticPortRangeRMIStartupTask extends AbstractTask
{
    private static volatile Registry localRegistry;
    private static volatile int localPort = -1;

    private final int basePort;
    private final int rangeSize;
    private final RMIServerSocketFactory serverSocketFactory;
    private final Set<Integer> usedPorts;
    private final int maxInstances;

    /**
     * @param serverSocketFactory the factory for the registry's socket, or null to listen on the
     *                            loopback interface only
     */
    public StaticPortRangeRMIStartupTask(int basePort, int rangeSize, RMIServerSocketFactory serverSocketFactory, Set<Integer> usedPorts,
            int maxInstances)
    {
        this.basePort = basePort;
        this.rangeSize = rangeSize;
        this.serverSocketFactory = serverSocketFactory != null ? serverSocketFactory : new LoopbackServerSocketFactory();
        this.usedPorts = usedPorts;
        this.maxInstances = maxInstances;
    }

    public static Registry getLocalRegistry()
    {
        return localRegistry;
    }

    public static int getLocalPort()
    {
        return localPort;
    }

    @Override
    public String getName()
    {
        return "Starting local services";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws OrderMateSetupException
    {
        int taken = 0;
        for (int port = basePort; port < basePort + rangeSize; port++) {
            if (taken >= maxInstances) {
                break;
            }
            try {
                localRegistry = LocateRegistry.createRegistry(port, null, serverSocketFactory);
                localPort = port;
                usedPorts.add(port);
                OrderMate.LOG.info("Local RMI registry started on port " + port);
                emitProgress();
                return;
            } catch (ExportException ex) {
                taken++;
                usedPorts.add(port);
            } catch (Exception ex) {
                throw new OrderMateSetupException(this, "Could not start the local RMI registry", new String[] { ex.getMessage() }, ex, true);
            }
        }
        throw new OrderMateSetupException(this, "Too many instances are running on this computer",
                new String[] { "No free port was found from " + basePort + " for a local registry (" + taken + " in use).",
                        "Close another instance and start again." }, true);
    }

    static final class LoopbackServerSocketFactory implements RMIServerSocketFactory
    {
        @Override
        public ServerSocket createServerSocket(int port) throws IOException
        {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }

        @Override
        public boolean equals(Object obj)
        {
            return obj instanceof LoopbackServerSocketFactory;
        }

        @Override
        public int hashCode()
        {
            return LoopbackServerSocketFactory.class.hashCode();
        }
    }
}
