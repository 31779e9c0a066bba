package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.abstracts.AbstractPolyPropertySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows whose chosen properties are null or empty: all of them (AND) or any of them (OR).
 */
public class PolyEmptyPropertySearchFilter extends AbstractPolyPropertySearchFilter {

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        StringBuilder sql = new StringBuilder("(");
        PropertiedObject.Property[] props = getProperties();
        for (int i = 0; i < props.length; i++) {
            if (i > 0) {
                sql.append(' ').append(getCondition().name()).append(' ');
            }
            String column = PersistenceManager.getPersistenceMetaData().getQualifiedColumn(props[i]);
            sql.append("(").append(column).append(" IS NULL OR ").append(column).append(" = '')");
        }
        return query.whereFunction(sql.append(")").toString());
    }
}
