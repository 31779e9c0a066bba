package au.com.ordermate.search.filter;

import ca.odell.glazedlists.matchers.CompositeMatcherEditor;

/**
 * A criterion applied in memory to the loaded list instead of the query.
 */
public interface EventListFilter {

    void addMatcherEditor(CompositeMatcherEditor composite);
}
