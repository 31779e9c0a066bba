// Stand-in for the PayPal web payment service (reached through the POS server): not connected, so
// no request gets an answer (null) and deletes report failure.
package ordermate.integration.paypal.remote;

import ordermate.OrderMate;
import ordermate.database.integration.webpayment.WebPaymentLocation;
import ordermate.integration.jaxb.paypal.PayPalError;

public class PayPalServiceRemoteClient {

    private static final PayPalServiceRemoteClient INSTANCE = new PayPalServiceRemoteClient();

    public static PayPalServiceRemoteClient getInstance() {
        return INSTANCE;
    }

    public void updateIntegration() {
        OrderMate.LOG.warn("PayPal integration not updated: not connected");
    }

    public PayPalError trySyncLocation(WebPaymentLocation location) {
        return null;
    }

    public PayPalError changeLocationAvailability(WebPaymentLocation location, boolean available) {
        return null;
    }

    public void syncLogo(WebPaymentLocation location, byte[] image) {
        OrderMate.LOG.warn("Logo not sent to PayPal: not connected");
    }

    public boolean tryDeleteLocation(WebPaymentLocation location) {
        return false;
    }

    public boolean tryDeleteAllLocations() {
        return false;
    }
}
