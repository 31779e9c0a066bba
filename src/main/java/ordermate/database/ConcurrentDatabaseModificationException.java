package ordermate.database;

/**
 * Thrown when a row was changed by someone else since it was read.
 */
public class ConcurrentDatabaseModificationException extends RuntimeException
{
    public ConcurrentDatabaseModificationException(String msg)
    {
        super(msg);
    }

    public ConcurrentDatabaseModificationException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
