// Stand-in for the PayPal authorisation (OAuth) service: no token can be obtained here, so an
// integration never holds a valid one.
package ordermate.integration.paypal;

import ordermate.database.integration.webpayment.WebPaymentIntegration;

public class PayPalOAuth {

    public PayPalOAuth(WebPaymentIntegration integration) {
    }

    public boolean hasValidToken() {
        return false;
    }
}
