package au.com.ordermate.util;

/**
 * Turns an object into display text.
 */
public interface Stringifier<T>
{
    String stringify(T object);
}
