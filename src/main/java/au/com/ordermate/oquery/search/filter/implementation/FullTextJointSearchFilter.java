package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Matches text against several columns at once, e.g. a name against first and last name: a row
 * matches when one column, or the columns joined by spaces, starts with the text.
 */
public class FullTextJointSearchFilter extends SingleValueQuerySearchFilter<String> {

    /** The columns searched together, under the name shown to the user. */
    public static class Index {
        private final String indexFieldName;
        private final PropertiedObject.Property[] properties;

        public Index(String indexFieldName, PropertiedObject.Property... properties) {
            this.indexFieldName = indexFieldName;
            this.properties = properties;
        }

        public String getIndexFieldName() {
            return indexFieldName;
        }
    }

    private final Index index;

    public FullTextJointSearchFilter(Index index) {
        super(index.properties.length > 0 ? index.properties[0] : null);
        this.index = index;
    }

    public Index getIndex() {
        return index;
    }

    @Override
    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        String pattern = ObjectQuery.render(getSearchValue().trim().replace("\\", "\\\\").replace("%", "\\%")
                .replace("_", "\\_") + "%");
        StringBuilder joined = new StringBuilder("CONCAT_WS(' '");
        StringBuilder any = new StringBuilder();
        for (PropertiedObject.Property prop : index.properties) {
            String column = PersistenceManager.getPersistenceMetaData().getQualifiedColumn(prop);
            joined.append(", ").append(column);
            any.append(" OR ").append(column).append(" LIKE ").append(pattern);
        }
        return query.whereFunction("(" + joined + ") LIKE " + pattern + any + ")");
    }
}
