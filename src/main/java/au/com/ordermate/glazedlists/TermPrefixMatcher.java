package au.com.ordermate.glazedlists;

import java.util.ArrayList;
import java.util.List;

import ca.odell.glazedlists.matchers.Matcher;

/**
 * Matches values whose terms (words) start with every one of the prefix terms, ignoring case.
 * With no prefix terms every value matches.
 */
public abstract class TermPrefixMatcher<T> implements Matcher<T>
{
    private String[] prefixTerms = new String[0];
    private boolean ignoreCase = true;
    private boolean anyOrder = true;

    /**
     * The terms of a value to match the prefixes against.
     */
    protected abstract String[] getPrefixTerms(T value);

    public void setPrefixTerms(String[] terms)
    {
        prefixTerms = terms == null ? new String[0] : terms;
    }

    protected void setIgnoreCase(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    /**
     * With anyOrder false the prefixes must match the value's terms in their order.
     */
    protected void setAnyOrder(boolean anyOrder)
    {
        this.anyOrder = anyOrder;
    }

    /**
     * Splits text into terms at white space, and also at punctuation when splitOnPunctuation is
     * set; empty terms are dropped when dropEmpty is set.
     */
    public static String[] splitToTerms(String text, boolean splitOnPunctuation, boolean dropEmpty)
    {
        if (text == null) {
            return new String[0];
        }
        String[] parts = text.trim().split(splitOnPunctuation ? "[^\\p{L}\\p{N}]+" : "\\s+");
        List<String> terms = new ArrayList<String>();
        for (String part : parts) {
            if (!dropEmpty || !part.isEmpty()) {
                terms.add(part);
            }
        }
        return terms.toArray(new String[terms.size()]);
    }

    @Override
    public boolean matches(T item)
    {
        if (prefixTerms.length == 0) {
            return true;
        }
        String[] terms = getPrefixTerms(item);
        if (terms == null) {
            return false;
        }
        int from = 0;
        for (String prefix : prefixTerms) {
            int found = -1;
            for (int i = anyOrder ? 0 : from; i < terms.length && found < 0; i++) {
                if (terms[i] != null && terms[i].regionMatches(ignoreCase, 0, prefix, 0, prefix.length())) {
                    found = i;
                }
            }
            if (found < 0) {
                return false;
            }
            from = found + 1;
        }
        return true;
    }
}
