package au.com.ordermate.oquery.search.filter.implementation;

import java.lang.reflect.Field;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Turns a filter on a related class into a sub-query condition on the searched class, so the same
 * related table can be filtered more than once without clashing in the FROM list.
 */
final class JoinSupport {

    private JoinSupport() {
    }

    /**
     * Condition "fk IN (SELECT ID FROM target WHERE inner)" for each foreign key of the path, the
     * last key's target being restricted by the inner filter.
     */
    static String foreignKeyPath(PropertiedObject.Property[] path, int index, QuerySearchFilter inner) {
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        PropertiedObject.Property fk = path[index];
        Class<?> target = fk.getType();
        String table = meta.getTable(target);
        ObjectQuery sub = new ObjectQuery().from(table, null).selectFunc(table + "." + meta.getIdColumn(target));
        if (index + 1 < path.length) {
            sub.whereFunction(foreignKeyPath(path, index + 1, inner));
        } else {
            inner.addQueryRestriction(sub);
        }
        return meta.getQualifiedColumn(fk) + " IN (" + sub + ")";
    }

    /**
     * Condition "ID IN (SELECT parent FROM child WHERE inner)" for a one-to-many list property.
     */
    static String childList(PropertiedObject.Property listProp, QuerySearchFilter inner) {
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        Children children = childrenOf(listProp);
        Class<?> owner = listProp.getOwner();
        String childTable = meta.getTable(children.type());
        String parentColumn = meta.getPropertyColumn(new PropertiedObject.Property(children.type(), children.parent()));
        ObjectQuery sub = new ObjectQuery().from(childTable, null).selectFunc(childTable + "." + parentColumn);
        inner.addQueryRestriction(sub);
        return meta.getTable(owner) + "." + meta.getIdColumn(owner) + " IN (" + sub + ")";
    }

    private static Children childrenOf(PropertiedObject.Property listProp) {
        PropertiedObject.Props props = PropertiedObject.PropsHelper.getProperties(listProp.getOwner());
        for (Field field : props.getClass().getFields()) {
            try {
                if (field.get(props) == listProp || listProp.equals(field.get(props))) {
                    Children children = field.getAnnotation(Children.class);
                    if (children != null) {
                        return children;
                    }
                }
            } catch (IllegalAccessException e) {
                // not a readable property field
            }
        }
        throw new IllegalArgumentException("Not a child list property: " + listProp);
    }
}
