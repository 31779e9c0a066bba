package au.com.ordermate.glazedlists;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders values by how well their text holds the search text, ignoring case: text starting with
 * it first, then text containing it at the start of a word, then text containing it elsewhere,
 * then the rest.
 */
public abstract class ContainsComparator<T> implements Comparator<T>
{
    private String toContain = "";

    protected abstract String extractString(Object extractFrom);

    public void setStringToContain(String text)
    {
        toContain = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    @Override
    public int compare(T a, T b)
    {
        return Integer.compare(rank(a), rank(b));
    }

    private int rank(T value)
    {
        if (toContain.isEmpty()) {
            return 0;
        }
        String text = extractString(value);
        if (text == null) {
            return 3;
        }
        text = text.toLowerCase(Locale.ROOT);
        if (text.startsWith(toContain)) {
            return 0;
        }
        int index = text.indexOf(toContain);
        if (index < 0) {
            return 3;
        }
        return Character.isLetterOrDigit(text.charAt(index - 1)) ? 2 : 1;
    }
}
