package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Matches the text of a property: by default rows whose text starts with the value, with Like rows
 * whose text contains it anywhere, with Exact rows equal to it.
 */
public class TextSearchFilter extends SingleValueQuerySearchFilter {

    public enum TextSearchStrategy {
        StartsWith, Like, Exact
    }

    private final TextSearchStrategy strategy;

    public TextSearchFilter(PropertiedObject.Property prop) {
        this(prop, TextSearchStrategy.StartsWith);
    }

    public TextSearchFilter(PropertiedObject.Property prop, TextSearchStrategy strategy) {
        super(prop);
        this.strategy = strategy;
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        String text = getSearchValue().toString();
        switch (strategy) {
            case Like:
                return query.wherePropertyLike(getProperty(), "%" + escape(text) + "%");
            case Exact:
                return query.equals(getProperty(), text);
            default:
                return query.wherePropertyLike(getProperty(), escape(text) + "%");
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
