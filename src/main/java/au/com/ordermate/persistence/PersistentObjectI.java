package au.com.ordermate.persistence;

/**
 * Minimal view of an object stored in the database.
 */
public interface PersistentObjectI extends PropertiedObject
{
    boolean isPersistent();

    Long getID();
}
