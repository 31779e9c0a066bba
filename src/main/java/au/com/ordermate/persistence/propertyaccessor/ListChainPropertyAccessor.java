package au.com.ordermate.persistence.propertyaccessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A chain that fans out over collections met on the way and returns the flat list of results.
 */
public class ListChainPropertyAccessor<T> extends ChainPropertyAccessor<T>
{
    public ListChainPropertyAccessor(PropertyAccessor<?>... chain)
    {
        super(chain);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T resolveValue(Object source)
    {
        List<Object> values = new ArrayList<>();
        resolve(source, 0, values);
        return (T) values;
    }

    private void resolve(Object value, int index, List<Object> out)
    {
        if (value instanceof Collection)
        {
            for (Object element : (Collection<?>) value)
            {
                resolve(element, index, out);
            }
        }
        else if (index == chain.length)
        {
            out.add(value);
        }
        else if (value != null)
        {
            resolve(chain[index].resolveValue(value), index + 1, out);
        }
    }
}
