package au.com.ordermate.persistence;

/**
 * Marker for the state handed to an object preparing to be saved.
 */
public interface SaveContext
{
}
