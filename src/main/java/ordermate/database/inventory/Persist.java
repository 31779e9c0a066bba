package ordermate.database.inventory;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import java.util.ArrayList;
import java.util.List;

/** Shared look-ups of the menu and stock domain classes. */
public final class Persist {

    private Persist() {
    }

    /** Rows of {@code type} whose {@code parent} property points at {@code owner} (active ones only where the class has a state). */
    public static <T> List<T> children(Class<T> type, Property<?> parent, PersistentObject owner) {
        if (owner == null || !owner.isPersistent()) {
            return new ArrayList<>();
        }
        ObjectQuery query = Query.select(type).equals(parent, owner);
        if (PropsHelper.getProperties(type).hasProperty("systemState")) {
            query.active(type);
        }
        return PersistenceManager.getObjectList(type, query.toString());
    }

    /** Active rows of {@code type} ordered by {@code order} (any rows when the class has no state). */
    public static <T> List<T> active(Class<T> type, Property<?> order) {
        return PersistenceManager.getObjectList(type, activeQuery(type, order).toString());
    }

    /** The query behind {@link #active}. */
    public static ObjectQuery activeQuery(Class<?> type, Property<?> order) {
        ObjectQuery query = Query.select(type);
        if (PropsHelper.getProperties(type).hasProperty("systemState")) {
            query.active(type);
        }
        if (order != null) {
            query.orderBy(order);
        }
        return query;
    }

    public static <T> T first(Class<T> type, ObjectQuery query) {
        return PersistenceManager.getObject(type, query.limit(1).toString());
    }
}
