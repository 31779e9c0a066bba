package au.com.ordermate.persistence;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A unit of work shipped to the server connection.
 */
public abstract class Executable<T> implements Runnable, Serializable
{
    public Executable()
    {
    }

    public abstract T execute() throws Exception;

    public final void run()
    {
        try
        {
            execute();
        }
        catch (Exception ex)
        {
            Logger.getLogger(Executable.class.getName()).log(Level.WARNING, "Executable " + getClass().getName() + " failed", ex);
        }
    }
}
