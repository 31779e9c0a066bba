package au.com.ordermate.reflect;

/**
 * Small reflection helpers.
 */
public final class ReflectUtils
{
    private ReflectUtils()
    {
    }

    public static String getShortClassName(Class<?> c)
    {
        return c == null ? "" : c.getSimpleName();
    }
}
