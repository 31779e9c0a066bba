// Stand-in for the POS server's menu sync with the cloud menu service ("HumpBack"): not
// connected, so both questions fail (the caller reports the failure).
package ordermate.integration.humpy;

public class HumpBackSync {

    private static final HumpBackSync INSTANCE = new HumpBackSync();

    public static HumpBackSync getInstance() {
        return INSTANCE;
    }

    public Boolean needsSync() {
        throw new IllegalStateException("Not connected to the cloud menu service");
    }

    public Boolean performSync() {
        throw new IllegalStateException("Not connected to the cloud menu service");
    }
}
