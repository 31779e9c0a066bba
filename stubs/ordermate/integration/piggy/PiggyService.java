// Stand-in for the hotel (room charge) service ("Piggy"): not connected, so a reservation look-up fails.
package ordermate.integration.piggy;

import java.io.IOException;

public class PiggyService {

    private final long storeId;

    PiggyService(long storeId) {
        this.storeId = storeId;
    }

    public PiggyResult retrieveReservationDetail(String extId) throws IOException {
        throw new IOException("Not connected to the hotel service (store " + storeId + ")");
    }
}
