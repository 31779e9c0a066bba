package au.com.ordermate.glazedlists;

import au.com.ordermate.util.Stringifier;

/**
 * A term prefix matcher over the text of each value. Set up with configure: as a whole phrase the
 * typed text must start at the beginning of a word of the value's text; otherwise each typed word
 * must start a word of the value.
 */
public class DefaultTermPrefixMatcher<T> extends TermPrefixMatcher<T>
{
    private final Stringifier<T> stringifier;
    private boolean wholePhrase = false;
    private boolean ignoreCase = true;
    private String phrase = "";

    public DefaultTermPrefixMatcher(Stringifier<T> stringifier)
    {
        this.stringifier = stringifier;
    }

    /**
     * @param wholePhrase match the typed text as one phrase instead of word by word
     * @param ignoreCase  ignore upper and lower case
     * @param anyOrder    typed words may match the value's words in any order
     */
    public void configure(boolean wholePhrase, boolean ignoreCase, boolean anyOrder)
    {
        this.wholePhrase = wholePhrase;
        this.ignoreCase = ignoreCase;
        setIgnoreCase(ignoreCase);
        setAnyOrder(anyOrder);
    }

    public void setPrefixString(String text)
    {
        phrase = text == null ? "" : text.trim();
        setPrefixTerms(splitToTerms(phrase, false, true));
    }

    @Override
    protected String[] getPrefixTerms(T value)
    {
        return splitToTerms(stringifier.stringify(value), false, true);
    }

    @Override
    public boolean matches(T item)
    {
        if (!wholePhrase) {
            return super.matches(item);
        }
        if (phrase.isEmpty()) {
            return true;
        }
        String text = stringifier.stringify(item);
        if (text == null) {
            return false;
        }
        for (int i = 0; i <= text.length() - phrase.length(); i++) {
            boolean wordStart = i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1));
            if (wordStart && text.regionMatches(ignoreCase, i, phrase, 0, phrase.length())) {
                return true;
            }
        }
        return false;
    }
}
