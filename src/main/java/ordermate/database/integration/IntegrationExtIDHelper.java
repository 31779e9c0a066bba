package ordermate.database.integration;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

/** Loads and stores the ids external systems use for our terminals and users. */
public final class IntegrationExtIDHelper {

    private IntegrationExtIDHelper() {
    }

    /**
     * The stored ids of the kind for the system; with includeMissing, also a new (unsaved, empty)
     * one for every terminal or user that has none yet.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractIntegrationExtID> List<T> getAllExtIDFor(Class<T> kind,
            AbstractIntegrationExtID.IntegrationExtIDType type, boolean includeMissing) {
        List<T> ids = PersistenceManager.getObjectList(kind, Query.select(kind)
                .equals(AbstractIntegrationExtID.Properties.TYPE, type).orderBy(AbstractIntegrationExtID.Properties.ID).toString());
        List<T> result = new ArrayList<T>();
        for (T id : ids) {
            if (kind.isInstance(id)) result.add(id);
        }
        if (includeMissing) {
            if (kind == TerminalIntegrationExtID.class) {
                List<Terminal> have = new ArrayList<Terminal>();
                for (T id : result) have.add(((TerminalIntegrationExtID) id).getTerminal());
                for (Terminal t : Terminal.getAllTerminals()) {
                    if (have.contains(t)) continue;
                    TerminalIntegrationExtID id = new TerminalIntegrationExtID();
                    id.setTerminal(t);
                    id.setType(type);
                    result.add((T) id);
                }
            } else if (kind == UserIntegrationExtID.class) {
                List<User> have = new ArrayList<User>();
                for (T id : result) have.add(((UserIntegrationExtID) id).getUser());
                for (User u : User.getUsers()) {
                    if (have.contains(u)) continue;
                    UserIntegrationExtID id = new UserIntegrationExtID();
                    id.setUser(u);
                    id.setType(type);
                    result.add((T) id);
                }
            }
        }
        return result;
    }

    /** Saves the ids that are set and deletes the stored ones that were cleared. */
    public static void saveAndDelete(List<? extends AbstractIntegrationExtID> ids) {
        for (AbstractIntegrationExtID id : ids) {
            if (id.getExternalId() != null) {
                id.save();
            } else if (id.isPersistent()) {
                id.delete();
            }
        }
    }
}
