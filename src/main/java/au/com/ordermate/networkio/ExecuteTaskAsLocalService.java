package au.com.ordermate.networkio;

import java.rmi.Remote;
import java.rmi.RemoteException;

import au.com.ordermate.persistence.Executable;

/**
 * A terminal's remote service that runs a task on that terminal.
 */
public interface ExecuteTaskAsLocalService extends Remote
{
    Object executeTask(Executable<?> task) throws RemoteException;
}
