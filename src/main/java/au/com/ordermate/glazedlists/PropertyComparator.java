package au.com.ordermate.glazedlists;

import java.util.Comparator;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Orders values by a property's value: comparable values naturally, others by their text; null
 * first.
 */
public class PropertyComparator implements Comparator<Object>
{
    private final PropertiedObject.Property<?> property;

    public PropertyComparator(PropertiedObject.Property<?> property)
    {
        this.property = property;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public int compare(Object a, Object b)
    {
        Object va = a == null ? null : property.resolveValue(a);
        Object vb = b == null ? null : property.resolveValue(b);
        if (va == null || vb == null) {
            return va == vb ? 0 : va == null ? -1 : 1;
        }
        if (va instanceof Comparable && va.getClass().isInstance(vb)) {
            return ((Comparable) va).compareTo(vb);
        }
        return String.CASE_INSENSITIVE_ORDER.compare(va.toString(), vb.toString());
    }
}
