package ordermate.gui.autosuggestor;

import java.util.List;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

/**
 * Keeps a list of at most maxResults suggestions for the text typed so far; text shorter than
 * minChars gives no suggestions. Subclasses find the suggestions in updateList.
 */
public abstract class LimitedSuggestor<T>
{
    private final int maxResults;
    private final int minChars;
    private final EventList<T> suggestions = new BasicEventList<T>();

    protected LimitedSuggestor(int maxResults, int minChars)
    {
        this.maxResults = maxResults;
        this.minChars = minChars;
    }

    /**
     * The suggestions for the criteria, best first; at most limitResults are used.
     */
    protected abstract List<T> updateList(String criteria, int limitResults);

    public EventList<T> getSuggestions()
    {
        return suggestions;
    }

    public void setSuggestionCriteria(String criteria)
    {
        List<T> found = criteria == null || criteria.length() < minChars ? null : updateList(criteria, maxResults);
        suggestions.getReadWriteLock().writeLock().lock();
        try {
            suggestions.clear();
            if (found != null) {
                suggestions.addAll(found.size() > maxResults ? found.subList(0, maxResults) : found);
            }
        } finally {
            suggestions.getReadWriteLock().writeLock().unlock();
        }
    }
}
