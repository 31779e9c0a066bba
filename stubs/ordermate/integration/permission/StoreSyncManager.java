// STAND-IN: the POS server's store sync, which sends this store's updates up to the store registry. The POS server
// is not part of this build, so no sync is scheduled: a request to sync now is refused with the reason.
package ordermate.integration.permission;

public class StoreSyncManager {

    private static final StoreSyncManager INSTANCE = new StoreSyncManager();

    public static StoreSyncManager getInstance() {
        return INSTANCE;
    }

    public void scheduleSyncNow() {
        throw new IllegalStateException("Store updates not synchronised: the sync is made by the POS server, which is not connected");
    }
}
