package au.com.ordermate.glazedlists;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

/**
 * A matcher editor for a matcher that is changed in place: call matcherChanged() afterwards so
 * the filtered lists match again.
 */
public class ChangeableMatcherEditor<T> extends AbstractMatcherEditor<T>
{
    private final Matcher<T> matcher;

    public ChangeableMatcherEditor(Matcher<T> matcher)
    {
        this.matcher = matcher;
        fireChanged(matcher);
    }

    public void matcherChanged()
    {
        fireChanged(matcher);
    }
}
