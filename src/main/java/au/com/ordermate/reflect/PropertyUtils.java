package au.com.ordermate.reflect;

import java.lang.reflect.Method;

/**
 * Reads bean properties by name; "a.b" reads b of the value of a.
 */
public final class PropertyUtils
{
    private PropertyUtils()
    {
    }

    public static Object getProperty(Object bean, String name) throws Exception
    {
        Object value = bean;
        for (String part : name.split("\\."))
        {
            if (value == null)
            {
                return null;
            }
            value = getter(value.getClass(), part).invoke(value);
        }
        return value;
    }

    private static Method getter(Class<?> c, String name) throws NoSuchMethodException
    {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] { "get", "is" })
        {
            try
            {
                return c.getMethod(prefix + cap);
            }
            catch (NoSuchMethodException ex)
            {
                // try the next form
            }
        }
        throw new NoSuchMethodException("No getter for " + name + " on " + c.getName());
    }
}
