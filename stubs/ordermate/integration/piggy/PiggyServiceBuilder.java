// Stand-in for the set-up of the hotel (room charge) service ("Piggy") client.
package ordermate.integration.piggy;

public class PiggyServiceBuilder {

    private long storeId;

    public PiggyServiceBuilder setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    PiggyService build() {
        return new PiggyService(storeId);
    }
}
