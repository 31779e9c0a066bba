package au.com.ordermate.persistence;

/**
 * The connection "server" work is run through.
 */
public interface ServerConnection
{
    /**
     * Runs the executable and returns its result; a failure of the work is thrown to the caller.
     */
    <T> T runSync(Executable<T> exec);
}
