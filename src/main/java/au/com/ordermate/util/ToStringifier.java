package au.com.ordermate.util;

/**
 * The object's toString(), or an empty string for null.
 */
public class ToStringifier<T> implements Stringifier<T>
{
    @Override
    public String stringify(T object)
    {
        return object == null ? "" : object.toString();
    }
}
