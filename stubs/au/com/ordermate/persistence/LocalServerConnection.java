// Stand-in for the connection to the POS server: the server itself is not rebuilt, so "server" work
// (Executables) runs here, in-process, on the calling thread and against the same database; a failure of
// the work is thrown to the caller, as a failed server call would be.
package au.com.ordermate.persistence;

public class LocalServerConnection implements ServerConnection
{
    public <T> T runSync(Executable<T> exec)
    {
        try
        {
            return exec.execute();
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new RuntimeException("Server call " + exec.getClass().getSimpleName() + " failed: " + ex.getMessage(), ex);
        }
    }
}
