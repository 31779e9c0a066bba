// Stand-in for the remote-object look-up on POS terminals (the terminal side is not part of this
// project): every look-up is refused, as when the terminal cannot be reached.
package au.com.ordermate.simplermi;

import java.net.InetAddress;
import java.rmi.ConnectException;
import java.rmi.RemoteException;

public class SimpleRMI {

    public static Object getObject(InetAddress address, String serviceName, int port) throws RemoteException {
        throw new ConnectException("No connection to " + serviceName + " at " + address + ":" + port
                + " (terminal services are not available here)");
    }
}
