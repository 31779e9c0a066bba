package au.com.ordermate.persistence.cache;

import java.io.Serializable;

/**
 * A lightweight handle on a stored object: its class and ID.
 */
public class PersistentObjDescriptor<T> implements Serializable
{
    private final Class<T> objectClass;
    private final Long id;

    public PersistentObjDescriptor(Class<T> objectClass, Long id)
    {
        this.objectClass = objectClass;
        this.id = id;
    }

    public Long getID()
    {
        return id;
    }

    public Class<T> getObjectClass()
    {
        return objectClass;
    }
}
