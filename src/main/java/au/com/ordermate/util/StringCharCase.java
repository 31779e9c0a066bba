package au.com.ordermate.util;

import java.util.Locale;

/**
 * Character case applied to display text.
 */
public enum StringCharCase
{
    As_Is,
    All_Upper,
    All_Lower;

    public String apply(String text)
    {
        if (text == null) {
            return null;
        }
        switch (this) {
            case All_Upper:
                return text.toUpperCase(Locale.ROOT);
            case All_Lower:
                return text.toLowerCase(Locale.ROOT);
            default:
                return text;
        }
    }
}
