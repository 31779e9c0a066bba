// Stand-in for the connection to the POS server: the server itself is not rebuilt, so "server" work
// (Executables) runs here, in-process, on the calling thread and against the same database.
package au.com.ordermate.persistence;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalServerConnection implements ServerConnection
{
    public <T> T runSync(Executable<T> exec)
    {
        try
        {
            return exec.execute();
        }
        catch (Throwable ex)
        {
            Logger.getLogger(LocalServerConnection.class.getName()).log(Level.WARNING, "Server call " + exec.getClass().getName() + " failed", ex);
            return null;
        }
    }
}
