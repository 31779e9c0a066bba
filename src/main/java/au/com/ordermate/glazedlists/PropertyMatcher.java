package au.com.ordermate.glazedlists;

import java.util.Collection;
import java.util.Objects;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.matchers.Matcher;

/**
 * Matches values whose property equals the match value (or, for a collection property, contains
 * it). Without a match value nothing matches.
 */
public class PropertyMatcher<T> implements Matcher<T>
{
    private final PropertiedObject.Property<?> property;
    private Object matchValue;
    private boolean hasMatchValue = false;

    public PropertyMatcher(PropertiedObject.Property<?> property)
    {
        this.property = property;
    }

    public void setMatchValue(Object value)
    {
        matchValue = value;
        hasMatchValue = true;
    }

    public void clearMatchValue()
    {
        matchValue = null;
        hasMatchValue = false;
    }

    @Override
    public boolean matches(T item)
    {
        if (!hasMatchValue || item == null) {
            return false;
        }
        Object value = property.resolveValue(item);
        if (value instanceof Collection) {
            return ((Collection<?>) value).contains(matchValue);
        }
        return Objects.equals(value, matchValue);
    }
}
