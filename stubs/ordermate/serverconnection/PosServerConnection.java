/*
 * STAND-IN: the connection to the POS server (its remote services over RMI) is not part of this
 * build. This class answers as a server that cannot be reached; it never reports a connection.
 */
package ordermate.serverconnection;

import java.rmi.ConnectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PosServerConnection
{
    private PosServerConnection()
    {
    }

    /**
     * Connects to the POS server at the host; the stand-in never connects and returns false.
     */
    public static boolean connect(String host, ConnectionManagerScreen screen)
    {
        return false;
    }

    /**
     * Looks up one of the POS server's remote services; the stand-in always refuses.
     */
    public static Remote lookup(String host, String serviceName) throws RemoteException
    {
        throw new ConnectException("The POS server at " + host + " is not connected; service " + serviceName + " is not available");
    }
}
