package au.com.ordermate.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * String helpers for display text.
 */
public class StringUtils
{
    private StringUtils()
    {
    }

    public static boolean isEmpty(String text)
    {
        return text == null || text.isEmpty();
    }

    /**
     * Splits on the regular expression, keeping empty parts (also trailing ones); null gives an
     * empty list.
     */
    public static List<String> splitToList(String text, String regex)
    {
        if (text == null) {
            return new ArrayList<String>();
        }
        return new ArrayList<String>(Arrays.asList(text.split(regex, -1)));
    }

    /**
     * "CREDIT_CARD" becomes "Credit card".
     */
    public static String underscoreToDisplayable(String text)
    {
        if (text == null) {
            return null;
        }
        return firstCharToUpperCase(text.replace('_', ' ').toLowerCase(Locale.ROOT));
    }

    /**
     * "cardPaymentType" becomes "Card Payment Type"; runs of capitals stay together ("EFTPOSCard"
     * becomes "EFTPOS Card").
     */
    public static String camelCaseToDisplayable(String text)
    {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = text.charAt(i - 1);
                boolean nextLower = i + 1 < text.length() && Character.isLowerCase(text.charAt(i + 1));
                if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower)) {
                    sb.append(' ');
                }
            }
            sb.append(c);
        }
        return firstCharToUpperCase(sb.toString());
    }

    /**
     * Removes the characters that end or escape an SQL literal (quotes, backslash, semicolon) and
     * trims the result.
     */
    public static String cleanStringForSQL(String text)
    {
        if (text == null) {
            return null;
        }
        return text.replaceAll("['\"\\\\;]", "").trim();
    }

    public static boolean containsIgnoreCase(String text, String part)
    {
        if (text == null || part == null) {
            return false;
        }
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    public static boolean startsWithIgnoreCase(String text, String prefix)
    {
        if (text == null || prefix == null) {
            return false;
        }
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * "credit card" becomes "Credit Card".
     */
    public static String eachWordToUpperCase(String text)
    {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            sb.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /**
     * The text in capitals: "companyName" becomes "COMPANYNAME".
     */
    public static String capitalize(String text)
    {
        return text == null ? null : text.toUpperCase(Locale.ROOT);
    }

    public static String firstCharToUpperCase(String text)
    {
        if (isEmpty(text)) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * True for characters that show as text (not control or undefined characters).
     */
    public static boolean isDisplayable(char c)
    {
        return Character.isDefined(c) && !Character.isISOControl(c) && c != java.awt.event.KeyEvent.CHAR_UNDEFINED;
    }

    /**
     * The elements' text (by the stringifier, or toString when it is null) joined with the
     * separator.
     */
    public static <T> String mergeToStringWithSeparator(Collection<T> elements, String separator, Stringifier<T> stringifier)
    {
        StringBuilder sb = new StringBuilder();
        if (elements == null) {
            return "";
        }
        for (T element : elements) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(stringifier != null ? stringifier.stringify(element) : String.valueOf(element));
        }
        return sb.toString();
    }

    public static void writeTextToFile(File file, String text) throws IOException
    {
        Files.write(file.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
}
