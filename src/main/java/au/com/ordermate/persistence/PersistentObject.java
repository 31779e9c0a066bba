package au.com.ordermate.persistence;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every object stored in a table row (and of query result "report" rows).
 */
public abstract class PersistentObject implements PersistentObjectI, Serializable
{
    public static class Props extends PropertiedObject.Props
    {
        public Property<Long> ID;
        public Property<Integer> MOD_COUNT;
    }

    public static final Props Properties = new Props();

    /**
     * A computed property read through its getter; never mapped to a column.
     */
    public static class DerivedProperty<T> extends PropertiedObject.Property<T>
    {
        public DerivedProperty(Class<?> owner, String name)
        {
            super(owner, name);
        }
    }

    private Long id;
    private int modCount;
    private transient boolean changed;
    /** The column values this object last saved (or found already in its row). */
    private transient List<Object> written;

    protected PersistentObject()
    {
    }

    public Long getID()
    {
        return id;
    }

    void setIDInternal(Long id)
    {
        this.id = id;
    }

    /** The ID as an int, 0 while the object is unsaved. */
    public int intID()
    {
        return getID() == null ? 0 : getID().intValue();
    }

    public boolean isPersistent()
    {
        return getID() != null;
    }

    public int getModCount()
    {
        return modCount;
    }

    public void setModCount(int modCount)
    {
        this.modCount = modCount;
    }

    public PropertiedObject.Props getProperties()
    {
        return PropsHelper.getProperties(getClass());
    }

    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(Property<T> p)
    {
        return (T) PropsHelper.getPropertyValue(this, p);
    }

    public <T> void setPropertyValue(Property<T> p, T value)
    {
        PropsHelper.setPropertyValue(this, p, value);
        markChanged();
    }

    public boolean hasChanged()
    {
        return changed;
    }

    protected void markChanged()
    {
        changed = true;
    }

    void clearChanged()
    {
        changed = false;
    }

    List<Object> getWritten()
    {
        return written;
    }

    void setWritten(List<Object> written)
    {
        this.written = written;
    }

    /**
     * Writes this row and the child lists already loaded (the behaviour of {@link Saveable#save()}).
     */
    public void save()
    {
        PersistenceManager.getInstance().saveObject(this, true);
    }

    /**
     * Marks this row deleted when it has a system state, else removes the row and its owned children.
     */
    public void delete()
    {
        PersistenceManager.getInstance().deleteObject(this);
    }

    /**
     * Writes this row alone (the behaviour of {@link SaveableChild#saveChild()}).
     */
    public void saveChild()
    {
        PersistenceManager.getInstance().saveObject(this, false);
    }

    public void deleteChild()
    {
        PersistenceManager.getInstance().deleteObject(this);
    }

    public String getObjectType()
    {
        return getClass().getSimpleName();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof PersistentObject) || getID() == null)
        {
            return false;
        }
        PersistentObject other = (PersistentObject) o;
        if (!getID().equals(other.getID()))
        {
            return false;
        }
        if (getClass() == other.getClass())
        {
            return true;
        }
        String table = PersistenceManager.getPersistenceMetaData().getTable(getClass());
        return table != null && table.equals(PersistenceManager.getPersistenceMetaData().getTable(other.getClass()));
    }

    @Override
    public int hashCode()
    {
        return getID() == null ? System.identityHashCode(this) : getID().hashCode();
    }

    @Override
    public String toString()
    {
        if (this instanceof Displayable)
        {
            String label = ((Displayable) this).getLabel();
            return label == null ? "" : label;
        }
        return getClass().getSimpleName() + "#" + getID();
    }
}
