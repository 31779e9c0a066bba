package au.com.ordermate.persistence.propertyaccessor;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Applies each accessor to the result of the previous one; a null on the way gives null.
 */
public class ChainPropertyAccessor<T> implements PropertyAccessor<T>
{
    protected final PropertyAccessor<?>[] chain;

    public ChainPropertyAccessor(PropertyAccessor<?>... chain)
    {
        this.chain = chain;
    }

    @SuppressWarnings("unchecked")
    public T resolveValue(Object source)
    {
        Object value = source;
        for (PropertyAccessor<?> accessor : chain)
        {
            if (value == null)
            {
                return null;
            }
            value = accessor.resolveValue(value);
        }
        return (T) value;
    }

    public PropertiedObject.Property<?> getProperty()
    {
        return chain[chain.length - 1].getProperty();
    }

    public String getUserVisibleLabel()
    {
        return chain[chain.length - 1].getUserVisibleLabel();
    }
}
