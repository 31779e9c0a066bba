package au.com.ordermate.persistence;

/**
 * The connection "server" work is run through.
 */
public interface ServerConnection
{
    /**
     * Runs the executable and returns its result, or null when it failed.
     */
    <T> T runSync(Executable<T> exec);
}
