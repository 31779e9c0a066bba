package au.com.ordermate.persistence.cache;

import java.io.Serializable;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;

/**
 * A lazy foreign key: holds the ID of a row and loads the object on first use.
 */
public class CachedFKReference<T> implements Serializable
{
    private final Class<T> type;
    private Long objectID;
    private transient T object;

    public CachedFKReference(Class<T> type)
    {
        this.type = type;
    }

    public void setObjectID(Long id)
    {
        if (id == null || !id.equals(getObjectID()))
        {
            object = null;
        }
        objectID = id;
    }

    /** The ID of the referenced row; that of the object set here once it has been saved. */
    public Long getObjectID()
    {
        if (object instanceof PersistentObject && ((PersistentObject) object).getID() != null)
        {
            return ((PersistentObject) object).getID();
        }
        return objectID;
    }

    /** The object set here or already loaded, without loading it. */
    public T getLoaded()
    {
        return object;
    }

    public T resolve()
    {
        if (object == null && objectID != null)
        {
            object = PersistenceManager.getByID(objectID, type);
        }
        return object;
    }

    public void set(T obj)
    {
        object = obj;
        objectID = obj instanceof PersistentObject ? ((PersistentObject) obj).getID() : null;
    }
}
