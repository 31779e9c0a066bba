/*
 * STAND-IN: client of the POS server's properties service (remote). Not rebuilt; every call
 * answers that the server is not connected.
 */
package ordermate.serverconnection;

import java.rmi.ConnectException;
import java.rmi.RemoteException;

public class PropertiesServerClient
{
    private PropertiesServerClient()
    {
    }

    public static Object getProperty(String name) throws RemoteException
    {
        throw new ConnectException("The properties server is not connected; property " + name + " is not available");
    }
}
