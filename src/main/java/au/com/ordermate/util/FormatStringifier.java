package au.com.ordermate.util;

import java.text.Format;

/**
 * Formats values of the given type with a java.text.Format; null gives an empty string.
 */
public class FormatStringifier<T> implements Stringifier<T>
{
    private final Format format;
    private final Class<T> type;

    public FormatStringifier(Format format, Class<T> type)
    {
        this.format = format;
        this.type = type;
    }

    @Override
    public String stringify(T object)
    {
        if (object == null) {
            return "";
        }
        return type.isInstance(object) ? format.format(object) : object.toString();
    }
}
