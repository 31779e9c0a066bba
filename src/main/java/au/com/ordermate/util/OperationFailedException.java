package au.com.ordermate.util;

/**
 * An operation could not be completed; the message says why.
 */
public class OperationFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public OperationFailedException(String message)
    {
        super(message);
    }

    public OperationFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
