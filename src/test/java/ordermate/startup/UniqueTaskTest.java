package ordermate.startup;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;

import org.junit.Test;

public class UniqueTaskTest
{
    @Test
    public void refusesASecondInstanceOfTheSameUserOnly() throws Exception
    {
        // The first instance: its registry in the port range carries the instance name.
        StaticPortRangeRMIStartupTask.LoopbackServerSocketFactory loopback = new StaticPortRangeRMIStartupTask.LoopbackServerSocketFactory();
        Registry other = null;
        int port = 0;
        for (int p = 21102; p < 21152 && other == null; p++) {
            try {
                other = java.rmi.registry.LocateRegistry.createRegistry(p, null, loopback);
                port = p;
            } catch (java.rmi.server.ExportException taken) {
                // try the next port
            }
        }
        try {
            other.bind("NorvaVex:alice", UnicastRemoteObject.exportObject(new java.rmi.Remote() {}, 0, null, loopback));

            new UniqueTask("NorvaVex", "bob", Set.of(port)).runLocal();
            UniqueTask second = new UniqueTask("NorvaVex", "alice", Set.of(port));
            try {
                second.runLocal();
                fail("a second instance for alice must be refused");
            } catch (OrderMateSetupException ex) {
                assertTrue(ex.isFatal());
                assertTrue(ex.getHTMLMessage().contains("already running"));
            }
        } finally {
            UnicastRemoteObject.unexportObject(other, true);
        }
    }
}
