package ordermate.database.inventory;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A many-to-many link table (ID, owner FK, target FK) read and written as a whole list. */
public final class LinkTable<T extends PersistentObject> {

    private final Class<T> type;
    private final String table;
    private final String ownerColumn;
    private final String targetColumn;

    public LinkTable(Class<T> type, String table, String ownerColumn, String targetColumn) {
        this.type = type;
        this.table = table;
        this.ownerColumn = ownerColumn;
        this.targetColumn = targetColumn;
    }

    /** The linked objects of {@code owner} in link order (an empty list while the owner is unsaved). */
    public List<T> load(PersistentObject owner) {
        List<T> result = new ArrayList<>();
        if (owner == null || !owner.isPersistent()) {
            return result;
        }
        for (Object[] row : PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT " + targetColumn + " FROM " + table + " WHERE " + ownerColumn + " = ? ORDER BY ID", new Object[] { owner.getID() })) {
            T target = row[0] == null ? null : PersistenceManager.getByID(((Number) row[0]).longValue(), type);
            if (target != null) {
                result.add(target);
            }
        }
        return result;
    }

    /** Replaces the links of {@code owner} (which must be saved) by {@code targets}. */
    public void save(PersistentObject owner, Collection<? extends T> targets) {
        PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM " + table + " WHERE " + ownerColumn + " = ?", new Object[] { owner.getID() });
        for (T target : targets) {
            if (target != null && target.isPersistent()) {
                PersistenceManager.getPersistenceDelegate().executeUpdate(
                        "INSERT INTO " + table + " (" + ownerColumn + ", " + targetColumn + ") VALUES (?, ?)", new Object[] { owner.getID(), target.getID() });
            }
        }
    }

    /** The owners (of class {@code ownerType}) linked to {@code target}. */
    public <O> List<O> owners(Class<O> ownerType, PersistentObject target) {
        List<O> result = new ArrayList<>();
        if (target == null || !target.isPersistent()) {
            return result;
        }
        for (Object[] row : PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT " + ownerColumn + " FROM " + table + " WHERE " + targetColumn + " = ?", new Object[] { target.getID() })) {
            O owner = PersistenceManager.getByID(((Number) row[0]).longValue(), ownerType);
            if (owner != null) {
                result.add(owner);
            }
        }
        return result;
    }
}
