package au.com.ordermate.util;

import java.util.Objects;

/**
 * Argument checks that throw IllegalArgumentException with the given message.
 */
public class Assert
{
    private Assert()
    {
    }

    public static void isTrue(boolean condition, String message)
    {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isEqual(Object expected, Object actual, String message)
    {
        if (!Objects.equals(expected, actual)) {
            throw new IllegalArgumentException(message + " (expected " + expected + ", was " + actual + ")");
        }
    }

    public static void isInstanceOf(Object object, Class<?> type, String message)
    {
        if (!type.isInstance(object)) {
            throw new IllegalArgumentException(message + " (was " + (object == null ? "null" : object.getClass().getName()) + ")");
        }
    }
}
