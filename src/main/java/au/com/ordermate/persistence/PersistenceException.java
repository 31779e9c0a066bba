package au.com.ordermate.persistence;

/**
 * A database access failed.
 */
public class PersistenceException extends RuntimeException
{
    public PersistenceException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
