// Stand-in for the store registry service ("RedBack"): not connected, so no store ID is found.
package ordermate.integration.cloudback.redback;

public class RedBackClient {

    /** null: the registry cannot be asked. */
    public Long getRedBackId(Long updateId) {
        return null;
    }
}
