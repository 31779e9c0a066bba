package au.com.ordermate.oquery;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Static entry points of the {@link ObjectQuery} builder.
 */
public final class Query
{
    private Query()
    {
    }

    public static ObjectQuery select(Class<?> c)
    {
        return new ObjectQuery().select(c);
    }

    public static ObjectQuery select(PropertiedObject.Property<?> p)
    {
        return new ObjectQuery().select(p);
    }

    public static ObjectQuery select(PropertiedObject.Property<?> p, String alias)
    {
        return new ObjectQuery().select(p, alias);
    }

    public static ObjectQuery count(Class<?> c, String alias)
    {
        return new ObjectQuery().count(c, alias);
    }
}
