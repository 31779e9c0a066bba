package au.com.ordermate.glazedlists;

import java.util.Comparator;

/**
 * Orders values by their text, ignoring case; null first.
 */
public class StringComparator implements Comparator<Object>
{
    @Override
    public int compare(Object a, Object b)
    {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(a.toString(), b.toString());
    }
}
