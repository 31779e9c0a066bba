// Stand-in data: an answer of the hotel (room charge) service ("Piggy").
package ordermate.integration.piggy;

import java.util.List;

import au.com.ordermate.xmlintegration.piggy.GuestSuggestion;

public class PiggyResult {

    public static class PiggyResponse {
        private List<GuestSuggestion> guestSuggestions;

        public List<GuestSuggestion> getGuestSuggestions() {
            return guestSuggestions;
        }
    }

    private PiggyResponse piggyResponse;

    public PiggyResponse getPiggyResponse() {
        return piggyResponse;
    }
}
