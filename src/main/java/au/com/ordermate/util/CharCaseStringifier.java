package au.com.ordermate.util;

/**
 * The object's toString() in the given character case.
 */
public class CharCaseStringifier<T> implements Stringifier<T>
{
    private final StringCharCase charCase;

    public CharCaseStringifier(StringCharCase charCase)
    {
        this.charCase = charCase;
    }

    @Override
    public String stringify(T object)
    {
        return object == null ? "" : charCase.apply(object.toString());
    }
}
