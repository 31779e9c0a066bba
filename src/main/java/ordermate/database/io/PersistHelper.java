package ordermate.database.io;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/**
 * Shared save/delete/child-list code of the ordermate.database domain classes.
 */
public final class PersistHelper {

    private PersistHelper() {
    }

    public static void save(PersistentObject obj) {
        PersistenceManager.getInstance().saveUnmanaged(obj);
    }

    /** Rows of {@code type} whose {@code parentProp} points at {@code parent} (active ones only when the type has a state). */
    public static <T> List<T> children(PersistentObject parent, Class<T> type, Property<?> parentProp) {
        if (!parent.isPersistent()) {
            return new ArrayList<T>();
        }
        ObjectQuery q = Query.select(type).equals(parentProp, parent);
        if (PropertiedObject.PropsHelper.getProperties(type).hasProperty("systemState")) {
            q.active(type);
        }
        if (PropertiedObject.PropsHelper.getProperties(type).hasProperty("sequence")) {
            q.orderBy(PropertiedObject.PropsHelper.getProperties(type).getProperty("sequence"));
        }
        return PersistenceManager.getObjectList(type, q.toString());
    }

    /** Saves a loaded child list: sets the parent, saves each child, deletes rows dropped from the list. */
    public static <T> void saveChildren(PersistentObject parent, List<T> list, Class<T> type, Property<?> parentProp) {
        if (list == null) {
            return;
        }
        Set<Long> kept = new HashSet<Long>();
        for (T child : list) {
            PersistentObject c = (PersistentObject) child;
            PropertiedObject.PropsHelper.setPropertyValue(c, parentProp, parent);
            if (c instanceof SaveableChild) {
                ((SaveableChild) c).saveChild();
            } else {
                save(c);
            }
            kept.add(c.getID());
        }
        ObjectQuery q = Query.select(type).equals(parentProp, parent);
        if (PropertiedObject.PropsHelper.getProperties(type).hasProperty("systemState")) {
            q.active(type);
        }
        List<T> stored = PersistenceManager.getObjectList(type, q.toString());
        for (T old : stored) {
            if (!kept.contains(((PersistentObject) old).getID())) {
                ((PersistentObject) old).delete();
            }
        }
    }

    /** Objects linked to {@code owner} through a many-to-many link table. */
    public static <T> List<T> links(PersistentObject owner, String linkTable, Class<T> type) {
        List<T> result = new ArrayList<T>();
        if (!owner.isPersistent()) {
            return result;
        }
        Object[][] rows = PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT child_id FROM " + linkTable + " WHERE parent_id = ? ORDER BY sequence, ID", new Object[] {owner.getID()});
        for (Object[] row : rows) {
            T obj = PersistenceManager.getByID(((Number) row[0]).longValue(), type);
            if (obj != null) {
                result.add(obj);
            }
        }
        return result;
    }

    /** Rewrites the link rows of {@code owner}; {@code list == null} means not loaded, nothing to do. */
    public static void saveLinks(PersistentObject owner, String linkTable, List<?> list) {
        if (list == null) {
            return;
        }
        PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM " + linkTable + " WHERE parent_id = ?", new Object[] {owner.getID()});
        int seq = 0;
        for (Object o : list) {
            PersistentObject p = (PersistentObject) o;
            if (!p.isPersistent()) {
                save(p);
            }
            PersistenceManager.getPersistenceDelegate().executeUpdate("INSERT INTO " + linkTable + " (parent_id, child_id, sequence) VALUES (?, ?, ?)",
                    new Object[] {owner.getID(), p.getID(), seq++});
        }
    }

    /** Active rows of {@code type}, ordered by {@code order} (may be null). */
    public static <T> List<T> active(Class<T> type, Property<?> order) {
        ObjectQuery q = Query.select(type);
        if (PropertiedObject.PropsHelper.getProperties(type).hasProperty("systemState")) {
            q.active(type);
        }
        if (order != null) {
            q.orderBy(order);
        }
        return PersistenceManager.getObjectList(type, q.toString());
    }

    /** First row of a single-row configuration table, created and saved with defaults (and read back) when absent. */
    public static <T extends PersistentObject> T single(Class<T> type) {
        T obj = PersistenceManager.getObject(type, Query.select(type).orderBy(PersistentObject.Properties.ID).limit(1).toString());
        if (obj == null) {
            try {
                obj = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            save(obj);
            return PersistenceManager.reacquire(obj);
        }
        return obj;
    }
}
